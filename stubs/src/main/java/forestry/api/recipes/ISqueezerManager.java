// Small working replacement for Forestry's ISqueezerManager: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public interface ISqueezerManager {
    /** chance: the remnants' chance in percent. */
    void addRecipe(int timePerItem, ItemStack[] resources, FluidStack liquid, ItemStack remnants, int chance);

    void addRecipe(int timePerItem, ItemStack[] resources, FluidStack liquid);
}
