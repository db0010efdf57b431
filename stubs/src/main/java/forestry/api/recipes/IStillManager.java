// Small working replacement for Forestry's IStillManager: only the members this mod uses.
package forestry.api.recipes;

import net.minecraftforge.fluids.FluidStack;

public interface IStillManager {
    void addRecipe(int cyclesPerUnit, FluidStack input, FluidStack output);
}
