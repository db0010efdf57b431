/*
 * A slot that hands its acceptance test to the backing inventory's func_94041_b along with its own
 * index, so the inventory decides what each position may hold; the subclasses here override that
 * test or func_75219_a.
 */
package ru.quateria.forestrytechnology.common.core.container.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotRestrictive extends Slot {
    public SlotRestrictive(IInventory inventory, int slotIndex, int x, int y) {
        super(inventory, slotIndex, x, y);
    }

    @Override
    public void func_82870_a(EntityPlayer player, ItemStack stack) {
        super.func_82870_a(player, stack);
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return this.field_75224_c.func_94041_b(this.getSlotIndex(), stack);
    }
}
