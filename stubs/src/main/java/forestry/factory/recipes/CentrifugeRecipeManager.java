// Small working replacement for Forestry's centrifuge recipe manager: recipes added, found by input stack.
package forestry.factory.recipes;

import forestry.api.recipes.ICentrifugeManager;
import forestry.api.recipes.ICentrifugeRecipe;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import net.minecraft.item.ItemStack;

public class CentrifugeRecipeManager implements ICentrifugeManager {
    public static final Set<ICentrifugeRecipe> recipes = new LinkedHashSet<ICentrifugeRecipe>();

    @Override
    public void addRecipe(int timePerItem, ItemStack resource, Map<ItemStack, Float> products) {
        recipes.add(new CentrifugeRecipe(timePerItem, resource, products));
    }

    public static ICentrifugeRecipe findMatchingRecipe(ItemStack item) {
        if (item == null) {
            return null;
        }
        for (ICentrifugeRecipe recipe : recipes) {
            if (RecipeUtil.matches(recipe.getInput(), item)) {
                return recipe;
            }
        }
        return null;
    }

    public static class CentrifugeRecipe implements ICentrifugeRecipe {
        private final int processingTime;
        private final ItemStack input;
        private final Map<ItemStack, Float> products;

        public CentrifugeRecipe(int processingTime, ItemStack input, Map<ItemStack, Float> products) {
            this.processingTime = processingTime;
            this.input = input;
            this.products = new LinkedHashMap<ItemStack, Float>(products);
        }

        @Override
        public ItemStack getInput() {
            return input;
        }

        @Override
        public int getProcessingTime() {
            return processingTime;
        }

        @Override
        public Collection<ItemStack> getProducts(Random random) {
            List<ItemStack> result = new ArrayList<ItemStack>();
            for (Map.Entry<ItemStack, Float> entry : products.entrySet()) {
                if (entry.getKey() != null && random.nextFloat() < entry.getValue()) {
                    result.add(entry.getKey().func_77946_l());
                }
            }
            return result;
        }
    }
}
