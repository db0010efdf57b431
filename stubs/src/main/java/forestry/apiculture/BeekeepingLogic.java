// Small working replacement for Forestry's beekeeping logic: the housing's queen produces into the housing's inventory; nothing is saved or synced.
package forestry.apiculture;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.IBee;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeekeepingLogic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BeekeepingLogic implements IBeekeepingLogic {
    private final IBeeHousing housing;

    public BeekeepingLogic(IBeeHousing housing) {
        this.housing = housing;
    }

    private IBee getQueen() {
        ItemStack queen = housing.getBeeInventory() == null ? null : housing.getBeeInventory().getQueen();
        return queen == null ? null : BeeManager.beeRoot.getMember(queen);
    }

    @Override
    public boolean canWork() {
        return getQueen() != null;
    }

    @Override
    public void doWork() {
        IBee queen = getQueen();
        if (queen == null) {
            return;
        }
        for (ItemStack product : queen.produceStacks(housing)) {
            housing.getBeeInventory().addProduct(product, false);
        }
    }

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
