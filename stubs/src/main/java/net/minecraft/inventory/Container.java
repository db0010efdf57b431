// Stand-in for Minecraft 1.7.10's Container (host program, not rebuilt): only the members this mod uses.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {

    public List field_75153_a = new ArrayList();
    public List field_75151_b = new ArrayList();
    protected List field_75149_d = new ArrayList();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    // addCraftingToCrafters
    public void func_75132_a(ICrafting crafting) {
        // Unlike the game, which throws IllegalArgumentException for a listener already added,
        // this stub adds it again.
        field_75149_d.add(crafting);
        crafting.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    public List func_75138_a() {
        List list = new ArrayList();
        for (int i = 0; i < field_75151_b.size(); i++) {
            list.add(((Slot) field_75151_b.get(i)).func_75211_c());
        }
        return list;
    }

    // detectAndSendChanges
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack current = ((Slot) field_75151_b.get(i)).func_75211_c();
            ItemStack known = (ItemStack) field_75153_a.get(i);
            if (!ItemStack.func_77989_b(known, current)) {
                known = current == null ? null : current.func_77946_l();
                field_75153_a.set(i, known);
                for (int j = 0; j < field_75149_d.size(); j++) {
                    ((ICrafting) field_75149_d.get(j)).func_71111_a(this, i, known);
                }
            }
        }
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    // transferStackInSlot
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // Always null here, while the game's base version returns the stack in the given slot.
        return null;
    }

    // slotClick: mode 0 picks up / puts down with the held stack (button 0 all, 1 one or half), mode 1 shift-moves
    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player) {
        // Any out-of-range index does nothing here, including the game's -999 outside-window
        // click, which in the game drops the held stack.
        if (index < 0 || index >= field_75151_b.size()) {
            return null;
        }
        if (mode == 1) {
            return func_82846_b(player, index);
        }
        // Other modes do nothing here; in the game they cover the number-key swap, creative pick,
        // drop, drag and double-click.
        if (mode != 0) {
            return null;
        }
        InventoryPlayer inventory = player.field_71071_by;
        Slot slot = func_75139_a(index);
        ItemStack inSlot = slot.func_75211_c();
        ItemStack held = inventory.func_70445_o();
        ItemStack result = inSlot == null ? null : inSlot.func_77946_l();
        if (inSlot == null) {
            if (held != null && slot.func_75214_a(held)) {
                int amount = Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a());
                slot.func_75215_d(held.func_77946_l());
                slot.func_75211_c().field_77994_a = amount;
                held.field_77994_a -= amount;
                if (held.field_77994_a <= 0) {
                    inventory.func_70437_b(null);
                }
            }
        } else if (held == null) {
            if (slot.func_82869_a(player)) {
                int amount = button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2;
                ItemStack taken = slot.func_75209_a(amount);
                inventory.func_70437_b(taken);
                if (taken != null) {
                    slot.func_82870_a(player, taken);
                }
            }
        } else if (slot.func_75214_a(held)) {
            if (inSlot.func_77969_a(held) && ItemStack.func_77970_a(inSlot, held)) {
                int limit = Math.min(slot.func_75219_a(), inSlot.func_77976_d());
                int amount = Math.min(button == 0 ? held.field_77994_a : 1, limit - inSlot.field_77994_a);
                if (amount > 0) {
                    inSlot.field_77994_a += amount;
                    held.field_77994_a -= amount;
                    if (held.field_77994_a <= 0) {
                        inventory.func_70437_b(null);
                    }
                    slot.func_75218_e();
                }
            } else if (held.field_77994_a <= slot.func_75219_a() && slot.func_82869_a(player)) {
                slot.func_75215_d(held);
                inventory.func_70437_b(inSlot);
            }
        }
        return result;
    }

    // mergeItemStack: moves the stack into slots [start, end), filling matching stacks first, then empty slots
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.func_77985_e()) {
            while (stack.field_77994_a > 0 && (reverse ? i >= start : i < end)) {
                Slot slot = (Slot) field_75151_b.get(i);
                ItemStack inSlot = slot.func_75211_c();
                if (inSlot != null && inSlot.func_77973_b() == stack.func_77973_b()
                        && (!stack.func_77981_g() || stack.func_77960_j() == inSlot.func_77960_j())
                        && ItemStack.func_77970_a(stack, inSlot)) {
                    int total = inSlot.field_77994_a + stack.field_77994_a;
                    if (total <= stack.func_77976_d()) {
                        stack.field_77994_a = 0;
                        inSlot.field_77994_a = total;
                        slot.func_75218_e();
                        moved = true;
                    } else if (inSlot.field_77994_a < stack.func_77976_d()) {
                        stack.field_77994_a -= stack.func_77976_d() - inSlot.field_77994_a;
                        inSlot.field_77994_a = stack.func_77976_d();
                        slot.func_75218_e();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (stack.field_77994_a > 0) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = (Slot) field_75151_b.get(i);
                if (slot.func_75211_c() == null) {
                    slot.func_75215_d(stack.func_77946_l());
                    slot.func_75218_e();
                    stack.field_77994_a = 0;
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
