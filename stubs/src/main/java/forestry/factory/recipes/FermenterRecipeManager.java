// Small working replacement for Forestry's fermenter recipe manager: recipes added, found by resource and fluid; the fluid sets feed the tanks' filters.
package forestry.factory.recipes;

import forestry.api.recipes.IFermenterManager;
import forestry.api.recipes.IFermenterRecipe;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class FermenterRecipeManager implements IFermenterManager {
    public static final Set<IFermenterRecipe> recipes = new LinkedHashSet<IFermenterRecipe>();
    public static final Set<Fluid> recipeFluidInputs = new HashSet<Fluid>();
    public static final Set<Fluid> recipeFluidOutputs = new HashSet<Fluid>();

    @Override
    public void addRecipe(ItemStack resource, int fermentationValue, float modifier, FluidStack output, FluidStack liquid) {
        recipes.add(new FermenterRecipe(resource, fermentationValue, modifier, output.getFluid(), liquid));
        if (liquid != null) {
            recipeFluidInputs.add(liquid.getFluid());
        }
        recipeFluidOutputs.add(output.getFluid());
    }

    /** The recipe for this resource whose fluid the given liquid is (any amount; null liquid matches only a recipe without one). */
    public static IFermenterRecipe findMatchingRecipe(ItemStack res, FluidStack liquid) {
        if (res == null) {
            return null;
        }
        for (IFermenterRecipe recipe : recipes) {
            if (!RecipeUtil.matches(recipe.getResource(), res)) {
                continue;
            }
            FluidStack needed = recipe.getFluidResource();
            if (needed == null || needed.isFluidEqual(liquid)) {
                return recipe;
            }
        }
        return null;
    }

    public static boolean isResource(ItemStack resource) {
        if (resource == null) {
            return false;
        }
        for (IFermenterRecipe recipe : recipes) {
            if (RecipeUtil.matches(recipe.getResource(), resource)) {
                return true;
            }
        }
        return false;
    }

    public static class FermenterRecipe implements IFermenterRecipe {
        private final ItemStack resource;
        private final int fermentationValue;
        private final float modifier;
        private final Fluid output;
        private final FluidStack fluidResource;

        public FermenterRecipe(ItemStack resource, int fermentationValue, float modifier, Fluid output, FluidStack fluidResource) {
            this.resource = resource;
            this.fermentationValue = fermentationValue;
            this.modifier = modifier;
            this.output = output;
            this.fluidResource = fluidResource;
        }

        @Override
        public ItemStack getResource() {
            return resource;
        }

        @Override
        public FluidStack getFluidResource() {
            return fluidResource;
        }

        @Override
        public Fluid getOutput() {
            return output;
        }

        @Override
        public float getModifier() {
            return modifier;
        }

        @Override
        public int getFermentationValue() {
            return fermentationValue;
        }
    }
}
