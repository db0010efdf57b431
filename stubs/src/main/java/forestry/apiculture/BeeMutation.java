// Small working replacement for Forestry's bee mutations: parents, result and base chance; conditions are kept as plain no-ops.
package forestry.apiculture;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeMutationCustom;
import forestry.api.apiculture.IBeeMutationFactory;
import forestry.api.apiculture.IBeeRoot;
import forestry.api.genetics.IAllele;
import forestry.api.genetics.IAlleleSpecies;
import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.block.Block;
import net.minecraftforge.common.BiomeDictionary;

public class BeeMutation implements IBeeMutationCustom {
    private final IAlleleBeeSpecies allele0;
    private final IAlleleBeeSpecies allele1;
    private final IAllele[] template;
    private final float baseChance;

    public BeeMutation(IAlleleBeeSpecies allele0, IAlleleBeeSpecies allele1, IAllele[] template, int chance) {
        this.allele0 = allele0;
        this.allele1 = allele1;
        this.template = template;
        this.baseChance = chance;
    }

    @Override
    public IAlleleSpecies getAllele0() {
        return allele0;
    }

    @Override
    public IAlleleSpecies getAllele1() {
        return allele1;
    }

    @Override
    public IAllele[] getTemplate() {
        return template;
    }

    @Override
    public float getBaseChance() {
        return baseChance;
    }

    @Override
    public Collection<String> getSpecialConditions() {
        return new ArrayList<String>();
    }

    @Override
    public boolean isPartner(IAllele allele) {
        return allele == allele0 || allele == allele1;
    }

    @Override
    public IAllele getPartner(IAllele allele) {
        return allele == allele0 ? allele1 : allele0;
    }

    @Override
    public boolean isSecret() {
        return false;
    }

    @Override
    public IBeeRoot getRoot() {
        return BeeManager.beeRoot;
    }

    /**
     * Gives the base chance unchanged whenever both species are partners, while Forestry also
     * scales it by the housing's and beekeeping mode's mutation modifiers.
     */
    @Override
    public float getChance(IBeeHousing housing, IAlleleBeeSpecies first, IAlleleBeeSpecies second, IBeeGenome genome0, IBeeGenome genome1) {
        return isPartner(first) && isPartner(second) ? baseChance : 0.0F;
    }

    /**
     * Biome and block conditions are dropped here, unlike Forestry, which records them and checks
     * them when it works out the chance.
     */
    @Override
    public IBeeMutationCustom restrictBiomeType(BiomeDictionary.Type... types) {
        return this;
    }

    @Override
    public IBeeMutationCustom requireResource(Block block, int meta) {
        return this;
    }

    public static class Factory implements IBeeMutationFactory {
        @Override
        public IBeeMutationCustom createMutation(IAlleleBeeSpecies parent1, IAlleleBeeSpecies parent2, IAllele[] result, int chance) {
            BeeMutation mutation = new BeeMutation(parent1, parent2, result, chance);
            BeeManager.beeRoot.registerMutation(mutation);
            return mutation;
        }
    }
}
