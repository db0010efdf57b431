// Small working replacement for Forestry's ISqueezerRecipe: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public interface ISqueezerRecipe {
    ItemStack[] getResources();

    FluidStack getFluidOutput();

    ItemStack getRemnants();

    /** 0 to 1. */
    float getRemnantsChance();

    int getProcessingTime();
}
