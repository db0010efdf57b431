// Small working replacement for Forestry's SlotForestry: a slot that may be phantom (holds a ghost copy, set by clicking).
package forestry.core.gui.slots;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

public class SlotForestry extends Slot {
    private boolean phantom;

    public SlotForestry(IInventory inventory, int slotIndex, int x, int y) {
        super(inventory, slotIndex, x, y);
    }

    public SlotForestry setPhantom() {
        phantom = true;
        return this;
    }

    public boolean isPhantom() {
        return phantom;
    }
}
