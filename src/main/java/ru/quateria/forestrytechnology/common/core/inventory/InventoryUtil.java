package ru.quateria.forestrytechnology.common.core.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryUtil {

    /**
     * Puts the stack into slots start..start+count-1: first onto like stacks, then into empty slots.
     * With all set, nothing is added unless the whole stack fits. With doAdd unset, only checks.
     * The given stack is left as it is. Returns whether the whole stack (all) or any of it (not all) fits.
     */
    public static boolean tryAddStack(IInventory inventory, ItemStack stack, int start, int count, boolean all, boolean doAdd) {
        int limit = Math.min(stack.func_77976_d(), inventory.func_70297_j_());
        int room = 0;
        for (int slot = start; slot < start + count; slot++) {
            ItemStack dest = inventory.func_70301_a(slot);
            if (dest == null) {
                room += limit;
            } else if (isLike(dest, stack)) {
                room += Math.max(0, limit - dest.field_77994_a);
            }
        }
        if (room <= 0 || (all && room < stack.field_77994_a)) {
            return false;
        }
        if (doAdd) {
            int left = stack.field_77994_a;
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int slot = start; slot < start + count && left > 0; slot++) {
                    ItemStack dest = inventory.func_70301_a(slot);
                    if (pass == 0 && dest != null && isLike(dest, stack) && dest.field_77994_a < limit) {
                        int moved = Math.min(left, limit - dest.field_77994_a);
                        dest.field_77994_a += moved;
                        left -= moved;
                        inventory.func_70299_a(slot, dest);
                    } else if (pass == 1 && dest == null) {
                        ItemStack put = stack.func_77946_l();
                        put.field_77994_a = Math.min(left, limit);
                        left -= put.field_77994_a;
                        inventory.func_70299_a(slot, put);
                    }
                }
            }
        }
        return true;
    }

    private static boolean isLike(ItemStack a, ItemStack b) {
        return a.func_77969_a(b) && ItemStack.func_77970_a(a, b);
    }
}
