// Small working replacement for Forestry's IDescriptiveRecipe: a shaped crafting grid recipe.
package forestry.api.recipes;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IDescriptiveRecipe {
    /** The ingredients row by row (width * height; null where the grid is empty). */
    Object[] getIngredients();

    int getWidth();

    int getHeight();

    /** Whether the 3x3 grid in slots 0-8 of the inventory holds this recipe. */
    boolean matches(IInventory grid);

    /** The recipe's output (getRecipeOutput). */
    ItemStack func_77571_b();
}
