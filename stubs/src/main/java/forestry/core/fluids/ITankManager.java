// Small working replacement for Forestry's ITankManager: only the members this mod uses.
package forestry.core.fluids;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.IFluidHandler;

public interface ITankManager extends IFluidHandler {
    boolean accepts(Fluid fluid);

    void writeToNBT(NBTTagCompound nbt);

    void readFromNBT(NBTTagCompound nbt);
}
