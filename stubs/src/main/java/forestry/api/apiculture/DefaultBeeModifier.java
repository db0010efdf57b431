// Small working replacement for Forestry's DefaultBeeModifier: every modifier is neutral (1).
package forestry.api.apiculture;

public class DefaultBeeModifier implements IBeeModifier {
    @Override
    public float getTerritoryModifier(IBeeGenome genome, float currentModifier) {
        return 1.0F;
    }

    @Override
    public float getMutationModifier(IBeeGenome genome, IBeeGenome mate, float currentModifier) {
        return 1.0F;
    }

    @Override
    public float getLifespanModifier(IBeeGenome genome, IBeeGenome mate, float currentModifier) {
        return 1.0F;
    }

    @Override
    public float getProductionModifier(IBeeGenome genome, float currentModifier) {
        return 1.0F;
    }

    @Override
    public float getFloweringModifier(IBeeGenome genome, float currentModifier) {
        return 1.0F;
    }

    @Override
    public float getGeneticDecay(IBeeGenome genome, float currentModifier) {
        return 1.0F;
    }
}
