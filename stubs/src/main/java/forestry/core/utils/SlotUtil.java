// Small working replacement for Forestry's SlotUtil: shift-click transfer between the player's and the tile's slots, and phantom slot clicks.
package forestry.core.utils;

import forestry.core.gui.slots.SlotForestry;
import forestry.core.gui.slots.SlotLocked;
import forestry.core.gui.slots.SlotOutput;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotUtil {
    /**
     * Phantom slot click: with a held stack the slot gets a copy of one of it; with an empty hand the left button
     * clears the slot and the right button takes one away. Nothing leaves the player's hand.
     */
    public static ItemStack slotClickPhantom(SlotForestry slot, int mouseButton, int modifier, EntityPlayer player) {
        ItemStack held = player.field_71071_by.func_70445_o();
        if (mouseButton == 2) {
            slot.func_75215_d(null);
        } else if (held == null) {
            ItemStack inSlot = slot.func_75211_c();
            if (inSlot != null && mouseButton == 1 && inSlot.field_77994_a > 1) {
                ItemStack less = inSlot.func_77946_l();
                less.field_77994_a--;
                slot.func_75215_d(less);
            } else {
                slot.func_75215_d(null);
            }
        } else if (slot.func_75214_a(held)) {
            ItemStack ghost = held.func_77946_l();
            ghost.field_77994_a = 1;
            slot.func_75215_d(ghost);
        }
        return null;
    }

    /**
     * Shift-click: a stack in a player slot goes to the container's other slots that accept it (not phantom, locked
     * or output slots); a stack in any other slot goes to the player's slots. Returns a copy of the stack as it was
     * when anything moved, else null.
     */
    public static ItemStack transferStackInSlot(List inventorySlots, EntityPlayer player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= inventorySlots.size()) {
            return null;
        }
        Slot slot = (Slot) inventorySlots.get(slotIndex);
        if (slot == null || !slot.func_75216_d() || isGhost(slot) || slot instanceof SlotLocked) {
            return null;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack original = stack.func_77946_l();
        boolean fromPlayer = slot.field_75224_c instanceof InventoryPlayer;
        List<Slot> targets = new ArrayList<Slot>();
        for (Object o : inventorySlots) {
            Slot target = (Slot) o;
            if (target == slot) {
                continue;
            }
            boolean playerSlot = target.field_75224_c instanceof InventoryPlayer;
            if (fromPlayer) {
                if (!playerSlot && !isGhost(target) && !(target instanceof SlotLocked) && !(target instanceof SlotOutput)
                        && target.func_75214_a(stack)) {
                    targets.add(target);
                }
            } else if (playerSlot) {
                targets.add(target);
            }
        }
        merge(stack, targets);
        if (stack.field_77994_a == original.field_77994_a) {
            return null;
        }
        if (stack.field_77994_a <= 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
        slot.func_82870_a(player, stack);
        return original;
    }

    private static boolean isGhost(Slot slot) {
        return slot instanceof SlotForestry && ((SlotForestry) slot).isPhantom();
    }

    private static void merge(ItemStack stack, List<Slot> targets) {
        for (Slot target : targets) {
            ItemStack inSlot = target.func_75211_c();
            if (stack.field_77994_a <= 0) {
                return;
            }
            if (inSlot != null && inSlot.func_77969_a(stack) && ItemStack.func_77970_a(inSlot, stack)) {
                int limit = Math.min(target.func_75219_a(), inSlot.func_77976_d());
                int moved = Math.min(stack.field_77994_a, limit - inSlot.field_77994_a);
                if (moved > 0) {
                    inSlot.field_77994_a += moved;
                    stack.field_77994_a -= moved;
                    target.func_75218_e();
                }
            }
        }
        for (Slot target : targets) {
            if (stack.field_77994_a <= 0) {
                return;
            }
            if (target.func_75211_c() == null) {
                int moved = Math.min(stack.field_77994_a, Math.min(target.func_75219_a(), stack.func_77976_d()));
                ItemStack put = stack.func_77946_l();
                put.field_77994_a = moved;
                stack.field_77994_a -= moved;
                target.func_75215_d(put);
            }
        }
    }
}
