// Small working replacement for Forestry's ITankManager: only the members this mod uses.
package forestry.core.fluids;

import forestry.core.fluids.tanks.StandardTank;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.IFluidHandler;

public interface ITankManager extends IFluidHandler {
    boolean accepts(Fluid fluid);

    StandardTank getTank(int index);

    void writeToNBT(NBTTagCompound nbt);

    void readFromNBT(NBTTagCompound nbt);
}
