// Small working replacement for Forestry's IBeeMutationFactory: only the members this mod uses.
package forestry.api.apiculture;

import forestry.api.genetics.IAllele;

public interface IBeeMutationFactory {
    IBeeMutationCustom createMutation(IAlleleBeeSpecies parent1, IAlleleBeeSpecies parent2, IAllele[] result, int chance);
}
