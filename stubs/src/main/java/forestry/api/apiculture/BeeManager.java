// Small working replacement for Forestry's BeeManager: the bee root and the mutation factory.
package forestry.api.apiculture;

import forestry.apiculture.BeeMutation;
import forestry.apiculture.BeeRoot;

public class BeeManager {
    public static IBeeRoot beeRoot = new BeeRoot();

    public static IBeeMutationFactory beeMutationFactory = new BeeMutation.Factory();
}
