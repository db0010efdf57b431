// Small working replacement for Forestry's ICentrifugeRecipe: only the members this mod uses.
package forestry.api.recipes;

import java.util.Collection;
import java.util.Random;
import net.minecraft.item.ItemStack;

public interface ICentrifugeRecipe {
    ItemStack getInput();

    int getProcessingTime();

    /** The products of one run: each product with its chance. */
    Collection<ItemStack> getProducts(Random random);
}
