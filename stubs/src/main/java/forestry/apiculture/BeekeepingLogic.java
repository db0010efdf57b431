// Plain stand-in for Forestry's beekeeping logic: the advanced apiaries run their queens themselves; nothing is saved or synced.
package forestry.apiculture;

import forestry.api.apiculture.IBeekeepingLogic;
import net.minecraft.nbt.NBTTagCompound;

public class BeekeepingLogic implements IBeekeepingLogic {

    @Override
    public void syncToClient() {
    }

    @Override
    public void writeToNBT(NBTTagCompound nbt) {
    }

    @Override
    public void readFromNBT(NBTTagCompound nbt) {
    }
}
