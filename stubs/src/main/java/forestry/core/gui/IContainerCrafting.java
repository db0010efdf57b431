// Small working replacement for Forestry's IContainerCrafting: only the members this mod uses.
package forestry.core.gui;

import net.minecraft.inventory.IInventory;

public interface IContainerCrafting {
    void onCraftMatrixChanged(IInventory inventory, int slot);
}
