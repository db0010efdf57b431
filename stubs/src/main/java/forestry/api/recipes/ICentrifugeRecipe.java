// Small working replacement for Forestry's ICentrifugeRecipe: only the members this mod uses.
package forestry.api.recipes;

import java.util.Collection;
import java.util.Map;
import java.util.Random;
import net.minecraft.item.ItemStack;

public interface ICentrifugeRecipe {
    ItemStack getInput();

    int getProcessingTime();

    /** Every product with its chance (0 to 1). */
    Map<ItemStack, Float> getAllProducts();

    /** The products of one run: each product with its chance. */
    Collection<ItemStack> getProducts(Random random);
}
