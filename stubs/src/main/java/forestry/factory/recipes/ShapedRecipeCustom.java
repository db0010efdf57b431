// Small working replacement for Forestry's shaped grid recipe: a pattern of up to 3x3 ingredients matched anywhere (and mirrored) in a 3x3 grid.
package forestry.factory.recipes;

import forestry.api.recipes.IDescriptiveRecipe;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ShapedRecipeCustom implements IDescriptiveRecipe {
    private final int width;
    private final int height;
    private final Object[] ingredients;
    private final ItemStack output;

    public ShapedRecipeCustom(int width, int height, Object[] ingredients, ItemStack output) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.output = output;
    }

    /** Row strings, then pairs of a character and an ItemStack, Item or Block (an Item or Block matches any damage). */
    public static ShapedRecipeCustom createShapedRecipe(ItemStack output, Object... materials) {
        List<String> rows = new ArrayList<String>();
        int i = 0;
        while (i < materials.length && materials[i] instanceof String) {
            rows.add((String) materials[i]);
            i++;
        }
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (; i + 1 < materials.length; i += 2) {
            keys.put((Character) materials[i], toStack(materials[i + 1]));
        }
        int width = 0;
        for (String row : rows) {
            width = Math.max(width, row.length());
        }
        int height = rows.size();
        Object[] ingredients = new Object[width * height];
        for (int y = 0; y < height; y++) {
            String row = rows.get(y);
            for (int x = 0; x < row.length(); x++) {
                ingredients[x + y * width] = keys.get(row.charAt(x));
            }
        }
        return new ShapedRecipeCustom(width, height, ingredients, output);
    }

    private static ItemStack toStack(Object material) {
        if (material instanceof ItemStack) {
            return (ItemStack) material;
        }
        if (material instanceof Item) {
            return new ItemStack((Item) material, 1, RecipeUtil.WILDCARD);
        }
        if (material instanceof Block) {
            return new ItemStack((Block) material, 1, RecipeUtil.WILDCARD);
        }
        // Any ingredient other than an ItemStack, Item or Block, such as an ore dictionary name,
        // becomes null in this stub, so its cell matches only an empty grid slot; Forestry's
        // recipe accepts ore dictionary names.
        return null;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }

    @Override
    public boolean matches(IInventory grid) {
        for (int offX = 0; offX <= 3 - width; offX++) {
            for (int offY = 0; offY <= 3 - height; offY++) {
                if (matchesAt(grid, offX, offY, false) || matchesAt(grid, offX, offY, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(IInventory grid, int offX, int offY, boolean mirror) {
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                int rx = x - offX;
                int ry = y - offY;
                ItemStack expected = null;
                if (rx >= 0 && ry >= 0 && rx < width && ry < height) {
                    expected = (ItemStack) ingredients[(mirror ? width - rx - 1 : rx) + ry * width];
                }
                ItemStack actual = grid.func_70301_a(x + y * 3);
                if (expected == null ? actual != null : !RecipeUtil.matches(expected, actual)) {
                    return false;
                }
            }
        }
        return true;
    }
}
