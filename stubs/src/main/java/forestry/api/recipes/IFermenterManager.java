// Small working replacement for Forestry's IFermenterManager: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public interface IFermenterManager {
    /** output: the fluid made (its amount is not used, the fermentation value and modifier give it); liquid: the fluid fermented. */
    void addRecipe(ItemStack resource, int fermentationValue, float modifier, FluidStack output, FluidStack liquid);
}
