// Small working replacement for Forestry's carpenter recipe manager: recipes added, matched against tank fluid, box and crafting grid.
package forestry.factory.recipes;

import forestry.api.recipes.ICarpenterManager;
import forestry.api.recipes.ICarpenterRecipe;
import forestry.api.recipes.IDescriptiveRecipe;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class CarpenterRecipeManager implements ICarpenterManager {
    public static final Set<ICarpenterRecipe> recipes = new LinkedHashSet<ICarpenterRecipe>();
    private static final Set<Fluid> recipeFluids = new HashSet<Fluid>();
    private static final Set<ItemStack> boxes = new LinkedHashSet<ItemStack>();

    @Override
    public void addRecipe(int packagingTime, FluidStack liquid, ItemStack box, ItemStack product, Object... materials) {
        recipes.add(new CarpenterRecipe(packagingTime, liquid, box, ShapedRecipeCustom.createShapedRecipe(product, materials)));
        if (liquid != null) {
            recipeFluids.add(liquid.getFluid());
        }
        if (box != null) {
            boxes.add(box);
        }
    }

    @Override
    public void addRecipe(ItemStack box, ItemStack product, Object... materials) {
        addRecipe(5, null, box, product, materials);
    }

    /** The fluids recipes need (a live set: it grows as recipes are added). */
    public static Set<Fluid> getRecipeFluids() {
        return recipeFluids;
    }

    public static boolean isBox(ItemStack resource) {
        for (ItemStack box : boxes) {
            if (RecipeUtil.matches(box, resource)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The recipe's fluid must be in the tank (at least its amount), its box (if it has one) in the box slot, and its
     * pattern in the grid (slots 0-8 of the crafting inventory).
     */
    public static boolean matches(ICarpenterRecipe recipe, FluidStack resource, ItemStack item, IInventory craftingInventory) {
        if (recipe == null) {
            return false;
        }
        FluidStack liquid = recipe.getFluidResource();
        if (liquid != null && (resource == null || !resource.containsFluid(liquid))) {
            return false;
        }
        ItemStack box = recipe.getBox();
        if (box != null && !RecipeUtil.matches(box, item)) {
            return false;
        }
        return recipe.getCraftingGridRecipe().matches(craftingInventory);
    }

    public static ICarpenterRecipe findMatchingRecipe(FluidStack liquid, ItemStack item, IInventory craftingInventory) {
        for (ICarpenterRecipe recipe : recipes) {
            if (matches(recipe, liquid, item, craftingInventory)) {
                return recipe;
            }
        }
        return null;
    }

    public static class CarpenterRecipe implements ICarpenterRecipe {
        private final int packagingTime;
        private final FluidStack liquid;
        private final ItemStack box;
        private final IDescriptiveRecipe internal;

        public CarpenterRecipe(int packagingTime, FluidStack liquid, ItemStack box, IDescriptiveRecipe internal) {
            this.packagingTime = packagingTime;
            this.liquid = liquid;
            this.box = box;
            this.internal = internal;
        }

        @Override
        public int getPackagingTime() {
            return packagingTime;
        }

        @Override
        public ItemStack getBox() {
            return box;
        }

        @Override
        public FluidStack getFluidResource() {
            return liquid;
        }

        @Override
        public IDescriptiveRecipe getCraftingGridRecipe() {
            return internal;
        }
    }
}
