// Small working replacement for Forestry's squeezer recipe manager: recipes added, found by the stacks at hand.
package forestry.factory.recipes;

import forestry.api.recipes.ISqueezerManager;
import forestry.api.recipes.ISqueezerRecipe;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class SqueezerRecipeManager implements ISqueezerManager {
    public static final Set<ISqueezerRecipe> recipes = new LinkedHashSet<ISqueezerRecipe>();

    @Override
    public void addRecipe(int timePerItem, ItemStack[] resources, FluidStack liquid, ItemStack remnants, int chance) {
        recipes.add(new SqueezerRecipe(timePerItem, resources, liquid, remnants, chance / 100.0F));
    }

    @Override
    public void addRecipe(int timePerItem, ItemStack[] resources, FluidStack liquid) {
        addRecipe(timePerItem, resources, liquid, null, 0);
    }

    /** The first recipe all of whose resources (with their stack sizes) the given stacks hold. */
    public static ISqueezerRecipe findMatchingRecipe(ItemStack[] items) {
        for (ISqueezerRecipe recipe : recipes) {
            if (holdsAll(items, recipe.getResources())) {
                return recipe;
            }
        }
        return null;
    }

    /** Whether the stack is a resource of some recipe. */
    public static boolean canUse(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        for (ISqueezerRecipe recipe : recipes) {
            for (ItemStack resource : recipe.getResources()) {
                if (RecipeUtil.matches(resource, stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean holdsAll(ItemStack[] items, ItemStack[] resources) {
        for (ItemStack resource : resources) {
            int count = 0;
            for (ItemStack item : items) {
                if (RecipeUtil.matches(resource, item)) {
                    count += item.field_77994_a;
                }
            }
            if (count < resource.field_77994_a) {
                return false;
            }
        }
        return true;
    }

    public static class SqueezerRecipe implements ISqueezerRecipe {
        private final int processingTime;
        private final ItemStack[] resources;
        private final FluidStack fluidOutput;
        private final ItemStack remnants;
        private final float remnantsChance;

        public SqueezerRecipe(int processingTime, ItemStack[] resources, FluidStack fluidOutput, ItemStack remnants, float remnantsChance) {
            this.processingTime = processingTime;
            this.resources = resources;
            this.fluidOutput = fluidOutput;
            this.remnants = remnants;
            this.remnantsChance = remnantsChance;
        }

        @Override
        public ItemStack[] getResources() {
            return resources;
        }

        @Override
        public FluidStack getFluidOutput() {
            return fluidOutput;
        }

        @Override
        public ItemStack getRemnants() {
            return remnants;
        }

        @Override
        public float getRemnantsChance() {
            return remnantsChance;
        }

        @Override
        public int getProcessingTime() {
            return processingTime;
        }
    }
}
