// Stand-in for Minecraft 1.7.10's InventoryPlayer (host program, not rebuilt): only the members this mod uses.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {

    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack field_70457_g;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    // the stack held on the cursor
    public ItemStack func_70445_o() {
        return field_70457_g;
    }

    public void func_70437_b(ItemStack stack) {
        this.field_70457_g = stack;
    }

    // addItemStackToInventory: fills matching stacks, then empty slots; true when the whole stack went in
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) {
            return false;
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack slot = field_70462_a[i];
            if (slot != null && stack.func_77985_e() && slot.func_77969_a(stack) && ItemStack.func_77970_a(slot, stack)) {
                int amount = Math.min(stack.field_77994_a, Math.min(slot.func_77976_d(), func_70297_j_()) - slot.field_77994_a);
                if (amount > 0) {
                    slot.field_77994_a += amount;
                    stack.field_77994_a -= amount;
                }
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                int amount = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), func_70297_j_()));
                field_70462_a[i] = stack.func_77946_l();
                field_70462_a[i].field_77994_a = amount;
                stack.field_77994_a -= amount;
            }
        }
        // Minecraft's version returns true once any part went in, and in creative mode it empties
        // the stack and returns true, which this stub does not do.
        return stack.field_77994_a <= 0;
    }

    private ItemStack[] arrayFor(int slot) {
        return slot < field_70462_a.length ? field_70462_a : field_70460_b;
    }

    private int indexFor(int slot) {
        return slot < field_70462_a.length ? slot : slot - field_70462_a.length;
    }

    @Override
    public int func_70302_i_() {
        return field_70462_a.length + field_70460_b.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return arrayFor(slot)[indexFor(slot)];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack[] array = arrayFor(slot);
        int index = indexFor(slot);
        ItemStack stack = array[index];
        if (stack == null) {
            return null;
        }
        if (stack.field_77994_a <= amount) {
            array[index] = null;
            return stack;
        }
        ItemStack split = stack.func_77946_l();
        split.field_77994_a = amount;
        stack.field_77994_a -= amount;
        return split;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = func_70301_a(slot);
        arrayFor(slot)[indexFor(slot)] = null;
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        arrayFor(slot)[indexFor(slot)] = stack;
    }

    @Override
    public String func_145825_b() {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Always true here, while Minecraft's version returns false for a dead player or one more
        // than eight blocks away.
        return true;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
