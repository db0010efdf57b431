// Stand-in for Minecraft 1.7.10's CreativeTabs (host program, not rebuilt): only the members this mod uses.
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {

    // every tab created, in order (the host's tab list)
    public static final List<CreativeTabs> field_78032_a = new ArrayList<CreativeTabs>();

    private final String field_78034_o;
    private String field_78043_p = "items.png";
    private boolean field_78042_q = true;

    public CreativeTabs(String label) {
        this.field_78034_o = label;
        field_78032_a.add(this);
    }

    public CreativeTabs func_78025_a(String background) {
        this.field_78043_p = background;
        return this;
    }

    public CreativeTabs func_78014_h() {
        this.field_78042_q = false;
        return this;
    }

    public abstract Item func_78016_d();

    public ItemStack func_151244_d() {
        return new ItemStack(func_78016_d(), 1, 0);
    }

    // displayAllReleventItems: fills the list with the tab's stacks
    public void func_78018_a(List list) {
    }
}
