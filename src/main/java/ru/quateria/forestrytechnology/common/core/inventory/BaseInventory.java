/*
 * A fixed-size container of stacks, where null marks an empty slot and a per-inventory limit caps
 * each slot. It has helpers that merge stacks into a range of slots, split stacks off, and save or
 * load the slots to a named tag list. Storing through func_70299_a and growing a stack via
 * incrStackSize both end in func_70296_d, which is empty here and can be overridden to react to
 * changes. canAddItem only simulates a merge, while addItem performs it and shrinks the caller's
 * stack in place. The two slot-tag keys are built once, at class load, by the private decoders at
 * the bottom.
 */
package ru.quateria.forestrytechnology.common.core.inventory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

public class BaseInventory implements IInventory {

    /**
     * Key under which readFromNBT looks up each entry's slot index.
     */
    private static final String READ_SLOT_KEY = decodeXor("", "");
    /**
     * Key under which writeToNBT stores each entry's slot index.
     */
    private static final String WRITE_SLOT_KEY = decodeCipher("", "");

    /**
     * Returned by func_70297_j_; incrStackSize, canAddItem and addItem each take the smaller of
     * this and the stack's own func_77976_d as the per-slot cap.
     */
    private final int stackLimit;
    /**
     * Length is fixed at construction; an index here is the slot number.
     */
    private final ItemStack[] slots;
    private final String customName;

    public BaseInventory(String customName, int size, int stackLimit) {
        slots = new ItemStack[size];
        this.customName = customName;
        this.stackLimit = stackLimit;
    }

    public final void writeToNBT(NBTTagCompound tag, String name) {
        if (tag != null) {
            NBTTagList tagList = new NBTTagList();
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null) {
                    NBTTagCompound slotTag = new NBTTagCompound();
                    // The index is narrowed to a byte, so slot 200 is stored as -56; readFromNBT
                    // masks it back.
                    slotTag.func_74774_a(WRITE_SLOT_KEY, (byte) i);
                    slots[i].func_77955_b(slotTag);
                    tagList.func_74742_a(slotTag);
                }
            }
            // An inventory with every slot empty writes nothing under name.
            if (tagList.func_74745_c() > 0) {
                tag.func_74782_a(name, tagList);
            }
        }
    }

    public final void readFromNBT(NBTTagCompound tag, String name) {
        if (tag != null  && tag.func_74764_b(name)) {
            NBTTagList tagList = tag.func_150295_c(name, 10);
            for (int i = 0; i < tagList.func_74745_c(); i++) {
                NBTTagCompound slotTag = tagList.func_150305_b(i);
                // Masking with 255 turns the signed byte back into 0 to 255, so -56 reads as 200;
                // entries at or past the slot count are skipped.
                int slot = slotTag.func_74771_c(READ_SLOT_KEY) & 255;

                if (slot < slots.length) {
                    // Only listed slots are assigned, so slots absent from the tag keep whatever
                    // they held before the read.
                    slots[slot] = ItemStack.func_77949_a(slotTag);
                }
            }
        }
    }

    public boolean isUsableByPlayer(@Nonnull EntityPlayer player, @Nonnull TileEntity tile) {
        // The tile found at the given tile's own coordinates is used only as a null check; a null
        // lookup denies use.
        TileEntity te = tile.func_145831_w().func_147438_o(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        if (te == null) {
            return false;
        }
        // The player's position is compared against the tile's coordinates, each offset by 0.5,
        // with 64.0 as the bound.
        return player.func_70092_e((double) tile.field_145851_c + 0.5D, (double) tile.field_145848_d + 0.5D, (double) tile.field_145849_e + 0.5D) <= 64.0D;
    }

    public int incrStackSize(int slot, int amount) {
        ItemStack stack = this.slots[slot];
        int increased = 0;
        if (stack != null) {
            // Example: a cap of 64, a stack of 60 and amount 10 give an increase of 4. A negative
            // amount is returned unapplied, and an empty slot returns 0.
            int maxSize = Math.min(this.func_70297_j_(), stack.func_77976_d());
            increased = Math.min(amount, maxSize - stack.field_77994_a);
            if (increased > 0) {
                this.slots[slot].field_77994_a += increased;
                this.func_70296_d();
            }
        }
        return increased;
    }

    /**
     * Checks slots from startIndex up to but not including endIndex without changing anything. It
     * returns true once the free room found covers the stack's field_77994_a.
     */
    public boolean canAddItem(ItemStack itemStack, int startIndex, int endIndex) {
        if (itemStack == null) {
            return false;
        }
        int stackSize = itemStack.field_77994_a;
        int emptySpace = stackSize;
        for (int i = startIndex; i < endIndex; i++) {
            ItemStack dest = this.func_70301_a(i);
            if (dest == null) {
                int maxSize = Math.min(itemStack.func_77976_d(), this.func_70297_j_());
                // Example: a stack of 40 with a cap of 32 leaves 8 after one empty slot. A later
                // matching slot holding 28 takes 4 more, leaving 4.
                emptySpace -= Math.min(stackSize, maxSize);
                if (emptySpace <= 0) {
                    return true;
                }
            } else if (this.isStackEqualStrict(dest, itemStack)) {
                int maxSize = Math.min(dest.func_77976_d(), this.func_70297_j_());
                emptySpace -= Math.min(stackSize, maxSize - dest.field_77994_a);
                if (emptySpace <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean getHasStack(int slot) {
        return this.slots[slot] != null;
    }

    /**
     * Fills empty or matching slots in order over the same half-open range. It lowers
     * newItem.field_77994_a as it goes, so on false the caller keeps the remainder, and the stacks
     * already placed stay in their slots.
     */
    public boolean addItem(int startIndex, int endIndex, ItemStack newItem) {
        for (int i = startIndex; i < endIndex; i++) {
            ItemStack dest = this.func_70301_a(i);
            // For a matching slot, the fullness test uses only func_77976_d, but the amount added
            // below is also capped by func_70297_j_.
            if (dest == null || (dest.field_77994_a < dest.func_77976_d() && this.isStackEqualStrict(dest, newItem))) {
                if (dest == null) {
                    int maxSize = Math.min(newItem.func_77976_d(), this.func_70297_j_());
                    int replaceAmount = Math.min(newItem.field_77994_a, maxSize);
                    newItem.field_77994_a -= replaceAmount;
                    // The slot receives a copy holding replaceAmount, so newItem and the stored
                    // stack are separate objects.
                    ItemStack copied = newItem.func_77946_l();
                    copied.field_77994_a = replaceAmount;
                    this.func_70299_a(i, copied);
                } else {
                    int maxSize = Math.min(dest.func_77976_d(), this.func_70297_j_());
                    int addAmount = Math.min(newItem.field_77994_a, maxSize - dest.field_77994_a);
                    dest.field_77994_a += addAmount;
                    newItem.field_77994_a -= addAmount;
                }

                if (newItem.field_77994_a <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public String func_145825_b() {
        return this.customName;
    }

    /**
     * Returns false even when a custom name was given.
     */
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public void func_70296_d() {

    }

    @Override
    public int func_70302_i_() {
        return this.slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return this.slots[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = this.slots[slot];
        if (stack == null) {
            return null;
        } else {
            // Example: amount 3 on a stack of 5 returns a copy of 3 and leaves 2. Amount 0 returns
            // null and re-stores the stack unchanged.
            int removedNum = Math.min(amount, stack.field_77994_a);
            ItemStack removed = null;
            if (removedNum > 0) {
                removed = stack.func_77946_l();
                removed.field_77994_a = removedNum;
            }

            stack.field_77994_a -= removedNum;
            if (stack.field_77994_a > 0) {
                this.func_70299_a(slot, stack);
            } else {
                // A stack drained to zero or below clears the slot.
                this.func_70299_a(slot, null);
            }

            return removed;
        }
    }

    /**
     * Returns the slot's stack without clearing it.
     */
    public ItemStack func_70304_b(int slot) {
        return this.slots[slot];
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Returns false for every slot and stack, so addInventoryItem places nothing in a
        // BaseInventory.
        return false;
    }

    @Override
    public int func_70297_j_() {
        return this.stackLimit;
    }

    public void func_70295_k_() {

    }

    public void func_70305_f() {

    }

    @Deprecated
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        this.slots[slot] = stack;
        this.func_70296_d();
    }

    /**
     * Same body as func_70299_a; neither one checks counts against any limit.
     */
    public void setInventorySlotContentsIgnoreLimit(int slot, ItemStack stack) {
        this.slots[slot] = stack;
        this.func_70296_d();
    }

    public boolean isStackEqualStrict(ItemStack lhs, ItemStack rhs) {
        // Adds ItemStack.func_77970_a to the item and damage check below.
        return isStackEqual(lhs, rhs) && ItemStack.func_77970_a(lhs, rhs);
    }

    public boolean isStackEqual(ItemStack lhs, ItemStack rhs) {
        // Two nulls count as equal. Otherwise func_77973_b must match by identity, and
        // func_77960_j must also match unless lhs has both func_77981_g and func_77984_f false.
        return lhs == null && rhs == null || lhs != null && rhs != null && lhs.func_77973_b() == rhs.func_77973_b() && (!lhs.func_77981_g() && !lhs.func_77984_f() || lhs.func_77960_j() == rhs.func_77960_j());
    }

    public boolean isEmpty() {
        ItemStack[] stacks = this.slots;
        int length = stacks.length;

        for (int i = 0; i < length; ++i) {
            ItemStack stack = stacks[i];
            if (stack != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Works on any IInventory, using only the slots whose func_94041_b accepts the stack. It
     * returns true only when the whole stack has gone in, and overflow moved along the way stays
     * moved.
     */
    public static boolean addInventoryItem(IInventory inventory, ItemStack itemstack) {
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            if (inventory.func_94041_b(slot, itemstack)) {
                boolean inserted = false;
                ItemStack curStack = inventory.func_70301_a(slot);
                if (curStack == null) {
                    // Stores the caller's own stack object, not a copy.
                    inventory.func_70299_a(slot, itemstack);
                    inserted = true;
                } else if (curStack.func_77969_a(itemstack) && ItemStack.func_77970_a(curStack, itemstack) && curStack.field_77994_a < curStack.func_77976_d()) {
                    if (curStack.field_77994_a + itemstack.field_77994_a > curStack.func_77976_d()) {
                        // Example: 50 held, a func_77976_d of 64 and 20 incoming move 14 here, and
                        // the loop goes on with the remaining 6.
                        int room = curStack.func_77976_d() - curStack.field_77994_a;
                        itemstack.field_77994_a -= room;
                        curStack.field_77994_a += room;
                    } else {
                        curStack.field_77994_a += itemstack.field_77994_a;
                        inserted = true;
                    }
                }
                if (inserted) {
                    return true;
                }
            }
        }
        return false;
    }

    // Decodes a Base64 string whose characters are XOR-ed with the key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // Decrypts a Base64 string with a cipher key derived from a digest of the given key.
    private static String decodeCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including an unknown algorithm or a bad key, is printed and null is
            // returned to the field initializer.
            e.printStackTrace();
            return null;
        }
    }

}
