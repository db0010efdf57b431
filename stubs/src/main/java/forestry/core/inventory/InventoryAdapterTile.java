// Small working replacement for Forestry's InventoryAdapterTile: a tile's own item array as an IInventory, saved to NBT under its name.
package forestry.core.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

public class InventoryAdapterTile implements IInventory {
    protected final TileEntity tile;
    private final ItemStack[] items;
    private final String name;
    private final int stackLimit;

    public InventoryAdapterTile(TileEntity tile, int size, String name) {
        this(tile, size, name, 64);
    }

    public InventoryAdapterTile(TileEntity tile, int size, String name, int stackLimit) {
        this.tile = tile;
        this.items = new ItemStack[size];
        this.name = name;
        this.stackLimit = stackLimit;
    }

    @Override
    public int func_70302_i_() {
        return items.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return items[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = items[slot];
        if (stack == null) {
            return null;
        }
        if (stack.field_77994_a <= amount) {
            items[slot] = null;
            func_70296_d();
            return stack;
        }
        ItemStack taken = stack.func_77946_l();
        taken.field_77994_a = amount;
        stack.field_77994_a -= amount;
        func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = items[slot];
        items[slot] = null;
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        items[slot] = stack;
        func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return name;
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return stackLimit;
    }

    @Override
    public void func_70296_d() {
        if (tile != null && tile.func_145831_w() != null) {
            tile.func_70296_d();
        }
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    /**
     * Every stack counts as valid for every slot in this stub, whereas Forestry's tile inventories
     * ask each slot's own acceptance rule.
     */
    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    public void writeToNBT(NBTTagCompound nbt) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) i);
                items[i].func_77955_b(tag);
                list.func_74742_a(tag);
            }
        }
        nbt.func_74782_a(name, list);
    }

    public void readFromNBT(NBTTagCompound nbt) {
        if (!nbt.func_74764_b(name)) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
        NBTTagList list = nbt.func_150295_c(name, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;
            if (slot < items.length) {
                items[slot] = ItemStack.func_77949_a(tag);
            }
        }
    }
}
