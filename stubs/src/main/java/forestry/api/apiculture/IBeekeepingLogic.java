// Small working replacement for Forestry's IBeekeepingLogic: only the members this mod uses.
package forestry.api.apiculture;

import net.minecraft.nbt.NBTTagCompound;

public interface IBeekeepingLogic {
    void syncToClient();

    void writeToNBT(NBTTagCompound nbt);

    void readFromNBT(NBTTagCompound nbt);
}
