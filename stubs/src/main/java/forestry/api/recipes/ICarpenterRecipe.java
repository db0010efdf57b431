// Small working replacement for Forestry's ICarpenterRecipe: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public interface ICarpenterRecipe {
    int getPackagingTime();

    /** The box the recipe needs, or null. */
    ItemStack getBox();

    /** The fluid the recipe needs, or null. */
    FluidStack getFluidResource();

    IDescriptiveRecipe getCraftingGridRecipe();
}
