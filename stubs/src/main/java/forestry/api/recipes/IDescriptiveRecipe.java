// Small working replacement for Forestry's IDescriptiveRecipe: a shaped crafting grid recipe.
package forestry.api.recipes;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IDescriptiveRecipe {
    /** Whether the 3x3 grid in slots 0-8 of the inventory holds this recipe. */
    boolean matches(IInventory grid);

    /** The recipe's output (getRecipeOutput). */
    ItemStack func_77571_b();
}
