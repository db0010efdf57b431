// Small working replacement for Forestry's InventoryGhostCrafting: a tile's ghost crafting grid (slots 0-8) of single-item copies.
package forestry.factory.inventory;

import forestry.core.inventory.InventoryAdapterTile;
import net.minecraft.tileentity.TileEntity;

public class InventoryGhostCrafting extends InventoryAdapterTile {
    public InventoryGhostCrafting(TileEntity tile, int size) {
        super(tile, size, "CraftItems", 1);
    }
}
