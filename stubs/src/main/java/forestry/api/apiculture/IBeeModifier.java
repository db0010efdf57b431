// Small working replacement for Forestry's IBeeModifier: only the members this mod uses.
package forestry.api.apiculture;

public interface IBeeModifier {
    float getTerritoryModifier(IBeeGenome genome, float currentModifier);

    float getMutationModifier(IBeeGenome genome, IBeeGenome mate, float currentModifier);

    float getLifespanModifier(IBeeGenome genome, IBeeGenome mate, float currentModifier);

    float getProductionModifier(IBeeGenome genome, float currentModifier);

    float getFloweringModifier(IBeeGenome genome, float currentModifier);

    float getGeneticDecay(IBeeGenome genome, float currentModifier);
}
