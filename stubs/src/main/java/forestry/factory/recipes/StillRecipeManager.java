// Small working replacement for Forestry's still recipe manager: recipes added, found by input fluid; the fluid sets feed the tanks' filters.
package forestry.factory.recipes;

import forestry.api.recipes.IStillManager;
import forestry.api.recipes.IStillRecipe;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class StillRecipeManager implements IStillManager {
    public static final Set<IStillRecipe> recipes = new LinkedHashSet<IStillRecipe>();
    public static final Set<Fluid> recipeFluidInputs = new HashSet<Fluid>();
    public static final Set<Fluid> recipeFluidOutputs = new HashSet<Fluid>();

    @Override
    public void addRecipe(int cyclesPerUnit, FluidStack input, FluidStack output) {
        recipes.add(new StillRecipe(cyclesPerUnit, input, output));
        recipeFluidInputs.add(input.getFluid());
        recipeFluidOutputs.add(output.getFluid());
    }

    /** The recipe whose input fluid the item is, when there is at least the recipe's input amount of it. */
    public static IStillRecipe findMatchingRecipe(FluidStack item) {
        if (item == null) {
            return null;
        }
        for (IStillRecipe recipe : recipes) {
            if (item.containsFluid(recipe.getInput())) {
                return recipe;
            }
        }
        return null;
    }

    public static class StillRecipe implements IStillRecipe {
        private final int cyclesPerUnit;
        private final FluidStack input;
        private final FluidStack output;

        public StillRecipe(int cyclesPerUnit, FluidStack input, FluidStack output) {
            this.cyclesPerUnit = cyclesPerUnit;
            this.input = input;
            this.output = output;
        }

        @Override
        public FluidStack getInput() {
            return input;
        }

        @Override
        public FluidStack getOutput() {
            return output;
        }
    }
}
