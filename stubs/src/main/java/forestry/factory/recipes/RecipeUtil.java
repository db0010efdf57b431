// Small working replacement for Forestry's recipe stack matching: same item, and same damage unless the recipe's is the wildcard 32767.
package forestry.factory.recipes;

import net.minecraft.item.ItemStack;

public class RecipeUtil {
    public static final int WILDCARD = 32767;

    public static boolean matches(ItemStack resource, ItemStack stack) {
        if (resource == null || stack == null || resource.func_77973_b() != stack.func_77973_b()) {
            return false;
        }
        return resource.func_77960_j() == WILDCARD || resource.func_77960_j() == stack.func_77960_j();
    }
}
