package ru.quateria.forestrytechnology.common.core.inventory;

import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;

/**
 * The carpenter's internal inventory: slot 9 box, 10 product, 11 fluid container, 12-29 storage
 * (slots 0-8 stay unused: the crafting grid is the tile's ghost inventory).
 */
public class InventoryAdvancedCarpenter extends BaseInventory {
    private final TileAdvancedCarpenter tile;

    public InventoryAdvancedCarpenter(TileAdvancedCarpenter tile) {
        super("AdvancedCarpenter", 30, 64);
        this.tile = tile;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return tile.func_94041_b(slot, stack);
    }

    @Override
    public void func_70296_d() {
        tile.func_70296_d();
    }
}
