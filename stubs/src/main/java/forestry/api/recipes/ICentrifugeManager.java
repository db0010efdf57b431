// Small working replacement for Forestry's ICentrifugeManager: only the members this mod uses.
package forestry.api.recipes;

import java.util.Map;
import net.minecraft.item.ItemStack;

public interface ICentrifugeManager {
    /** products: each product with its chance (0 to 1). */
    void addRecipe(int timePerItem, ItemStack resource, Map<ItemStack, Float> products);
}
