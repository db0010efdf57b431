// Small working replacement for Forestry's IFermenterRecipe: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IFermenterRecipe {
    ItemStack getResource();

    /** The fluid fermented (its amount per recipe as registered). */
    FluidStack getFluidResource();

    /** The fluid made. */
    Fluid getOutput();

    /** Output per unit of fermentation value. */
    float getModifier();

    /** How much fermenting one resource item gives. */
    int getFermentationValue();
}
