// Small working replacement for Forestry's IStillRecipe: only the members this mod uses.
package forestry.api.recipes;

import net.minecraftforge.fluids.FluidStack;

public interface IStillRecipe {
    FluidStack getInput();

    FluidStack getOutput();
}
