// Small working replacement for Forestry's SlotCraftMatrix: a phantom crafting-grid slot that tells its container when it changes.
package forestry.core.gui.slots;

import forestry.core.gui.IContainerCrafting;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

public class SlotCraftMatrix extends SlotForestry {
    private final IContainerCrafting container;

    public SlotCraftMatrix(IContainerCrafting container, IInventory inventory, int slotIndex, int x, int y) {
        super(inventory, slotIndex, x, y);
        this.container = container;
        setPhantom();
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return false;
    }

    @Override
    public void func_75218_e() {
        super.func_75218_e();
        container.onCraftMatrixChanged(field_75224_c, getSlotIndex());
    }
}
