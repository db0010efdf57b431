/*
 * Wraps a Block as an ItemBlock whose func_77667_c string joins the parent's func_77658_a result,
 * one decoded table entry and the stack's func_77960_j number, so stacks with different numbers
 * get different strings. The one-entry string table is filled by a Base64 and XOR decoder when the
 * class loads.
 */
package ru.quateria.forestrytechnology.common.item.block;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class ItemBlockBase extends ItemBlock {
    public ItemBlockBase(Block block) {
        super(block);
        this.func_77627_a(true);
        this.func_77656_e(0);
    }

    public String func_77667_c(ItemStack stack) {
        // For example, if func_77960_j returns 3, the result is the parent string, then the table
        // entry, then 3; the static block fills the table before any instance can exist.
        return super.func_77658_a() + stringTable[intConstants[1]] + stack.func_77960_j();
    }

    public int func_77647_b(int meta) {
        // Identity mapping: the argument comes back unchanged, so 5 gives 5.
        return meta;
    }

    /**
     * Base64-decodes str as UTF-8 text, then XORs each char with the key char at the same position
     * modulo the key length, cycling through the key.
     */
    private static String decodeXorBase64(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (char c : str.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static boolean isLessThan(int i, int j) {
        return i < j;
    }

    private static void initStringTable() {
        stringTable = new String[intConstants[0]];
        stringTable[intConstants[1]] = decodeXorBase64("", "");
    }

    private static String[] stringTable;
    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = " ".length();
        intConstants[1] = (157 + 49 - 146 + 150 ^ 60 + 39 - -34 + 3) & (180 + 41 - 186 + 173 ^ 76 + 128 - 131 + 65 ^ -" ".length());
    }

    static {
        // Constants come first because the table's size and slot index are read from them.
        initIntConstants();
        initStringTable();
    }
}
