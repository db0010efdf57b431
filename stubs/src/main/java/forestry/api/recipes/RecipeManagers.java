// Small working replacement for Forestry's RecipeManagers: the machine recipe managers other mods add recipes through.
package forestry.api.recipes;

import forestry.factory.recipes.CarpenterRecipeManager;
import forestry.factory.recipes.CentrifugeRecipeManager;
import forestry.factory.recipes.FermenterRecipeManager;
import forestry.factory.recipes.SqueezerRecipeManager;
import forestry.factory.recipes.StillRecipeManager;

/**
 * Filled at class load; in Forestry these stay null until Forestry sets them.
 */
public class RecipeManagers {
    public static ICentrifugeManager centrifugeManager = new CentrifugeRecipeManager();
    public static ISqueezerManager squeezerManager = new SqueezerRecipeManager();
    public static IFermenterManager fermenterManager = new FermenterRecipeManager();
    public static IStillManager stillManager = new StillRecipeManager();
    public static ICarpenterManager carpenterManager = new CarpenterRecipeManager();
}
