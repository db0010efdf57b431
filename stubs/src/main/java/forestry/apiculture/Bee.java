// Small working replacement for Forestry's bee individual: production scaled by the housing's modifiers; no FX.
package forestry.apiculture;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.IBee;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.genetics.IEffectData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.item.ItemStack;

public class Bee implements IBee {
    private static final Random RANDOM = new Random();

    private final IBeeGenome genome;

    public Bee(IBeeGenome genome) {
        this.genome = genome;
    }

    @Override
    public IBeeGenome getGenome() {
        return genome;
    }

    @Override
    public boolean isNatural() {
        return true;
    }

    /**
     * Each product's chance is multiplied by the production modifier (the product of the housing's modifiers and the
     * beekeeping mode's); the whole part of the result gives that many copies, the fraction one more copy by chance.
     */
    @Override
    public ItemStack[] produceStacks(IBeeHousing housing) {
        float modifier = 1.0F;
        for (IBeeModifier beeModifier : housing.getBeeModifiers()) {
            modifier *= beeModifier.getProductionModifier(genome, modifier);
        }
        modifier *= BeeManager.beeRoot.getBeekeepingMode(housing.getWorld()).getBeeModifier().getProductionModifier(genome, modifier);
        List<ItemStack> products = new ArrayList<ItemStack>();
        if (genome.getPrimary() != null) {
            addProducts(products, genome.getPrimary().getProductChances(), modifier);
            addProducts(products, genome.getPrimary().getSpecialtyChances(), modifier);
        }
        return products.toArray(new ItemStack[products.size()]);
    }

    private static void addProducts(List<ItemStack> products, Map<ItemStack, Float> chances, float modifier) {
        if (chances == null) {
            return;
        }
        for (Map.Entry<ItemStack, Float> entry : chances.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            float amount = entry.getValue() * modifier;
            int whole = (int) amount;
            for (int i = 0; i < whole; i++) {
                products.add(entry.getKey().func_77946_l());
            }
            if (RANDOM.nextFloat() < amount - whole) {
                products.add(entry.getKey().func_77946_l());
            }
        }
    }

    @Override
    public IEffectData[] doFX(IEffectData[] storedData, IBeeHousing housing) {
        return storedData;
    }
}
