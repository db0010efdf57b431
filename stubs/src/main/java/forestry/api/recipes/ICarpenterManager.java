// Small working replacement for Forestry's ICarpenterManager: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public interface ICarpenterManager {
    /**
     * materials: a shaped pattern as in a crafting recipe: up to three row strings, then pairs of a character and an
     * ItemStack, Item or Block.
     */
    void addRecipe(int packagingTime, FluidStack liquid, ItemStack box, ItemStack product, Object... materials);

    void addRecipe(ItemStack box, ItemStack product, Object... materials);
}
