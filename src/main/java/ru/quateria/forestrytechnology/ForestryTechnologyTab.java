/*
 * Defines the mod's creative inventory tab: its icon is the advanced apiary block, and it lists
 * the two machine blocks and the upgrade and material items. The tab's label strings are built
 * once in the static initializer, which finishes before the constructor runs. Filling the tab
 * stores the caller's list in a field, and the add helpers then append into it.
 */
package ru.quateria.forestrytechnology;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.item.ModItems;

public class ForestryTechnologyTab extends CreativeTabs {

    public ForestryTechnologyTab() {
        // Index 0 selects the first label; intConstants is filled before stringConstants, so this
        // index is ready here.
        super(stringConstants[intConstants[0]]);
        this.func_78014_h();
        this.func_78025_a(stringConstants[intConstants[1]]);
    }

    @Override
    public ItemStack func_151244_d() {
        return new ItemStack(ModBlocks.blockAdvancedApiary);
    }

    @Override
    public Item func_78016_d() {
        // Derives the icon item from the icon stack above, so the two stay in step.
        return this.func_151244_d().func_77973_b();
    }

    /**
     * Set at the start of func_78018_a; addItem and addBlock read it, so they must only run after
     * that assignment.
     */
    protected List<?> list;

    public void func_78018_a(List list) {
        this.list = list;
        // Entries land in the list in call order, so reordering these calls reorders the tab.
        this.addBlock(ModBlocks.blockAdvancedMachine);
        this.addBlock(ModBlocks.blockAdvancedApiary);
        this.addItem(ModItems.itemApiaryUpgrade);
        this.addItem(ModItems.itemMaterial);
    }

    private void addItem(final Item item) {
        item.func_150895_a(item, this, this.list);
    }

    private void addBlock(final Block block) {
        // The block's listing call takes its item form, so the item is taken from a stack that
        // wraps the block.
        final ItemStack stack = new ItemStack(block);
        block.func_149666_a(stack.func_77973_b(), this, this.list);
    }

    public boolean hasSearchBar() {
        // intConstants[0] is 0, so this always returns false.
        return intConstants[0] != 0;
    }

    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        // The integer table comes first because string setup sizes its array from it and picks
        // indexes from it.
        initIntConstants();
        initStringConstants();
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String raw, String key) {

        raw = new String(Base64.getDecoder().decode(raw.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keys = key.toCharArray();
        int offset = intConstants[0];
        for (char c : raw.toCharArray()) {
            char k = keys[offset % keys.length];
            c = (char) (c ^ k);
            builder.append(c);
            offset++;
        }
        return String.valueOf(builder);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decodeString("", "");
        stringConstants[intConstants[1]] = decodeString("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // Evaluates to 0: the left side is 0x49 ^ 0x44 = 13, the right is 158 ^ 147 ^ -1 = 13 ^ -1
        // = -14, and 13 & -14 = 0.
        intConstants[0] = (0xD0 ^ 0x99 ^ (0x54 ^ 0x10)) & (9 + 82 - -19 + 48 ^ 129 + 97 - 161 + 82 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
    }
}
