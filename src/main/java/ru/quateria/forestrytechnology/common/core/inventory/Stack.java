/*
 * Parses text descriptions of registry names with optional metadata into immutable Stack values,
 * which later resolve to a registered Item or Block by that name. Splitting patterns, the wildcard
 * token and log messages come from the static strings table, which is filled once when the class
 * initializes and before any parse or lookup can run. parseStackStrings splits the whole text into
 * entries, parseStackString turns each entry into a Stack, and entries that fail are logged and
 * dropped.
 */
package ru.quateria.forestrytechnology.common.core.inventory;

import cpw.mods.fml.common.registry.GameData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Stack {
    private final String name;
    private final int meta;

    public Stack(String name, int meta) {
        this.name = name;
        this.meta = meta;
    }

    /**
     * Looks the name up in the item registry; a missing entry is logged and returned as null, so
     * callers must check the result.
     */
    public Item getItem() {
        Item item = GameData.getItemRegistry().getRaw(this.name);
        if (null == item) {
            System.out.println(strings[7] + name + strings[8]);
        }
        return item;
    }

    /**
     * Same lookup against the block registry, also returning null when nothing is registered under
     * the name.
     */
    public Block getBlock() {
        Block block = GameData.getBlockRegistry().getRaw(this.name);
        if (null == block) {
            System.out.println(strings[9] + name + strings[10]);
        }
        return block;
    }

    public int getMeta() {
        return this.meta;
    }

    /**
     * Returns null for null, blank or malformed input rather than throwing. Exactly two or three
     * parts are accepted: parts a and b give name "a:b" with defaultMeta, and a third part "3"
     * gives meta 3.
     */
    public static Stack parseStackString(String data, int defaultMeta) {
        if (null == data) {
            return null;
        }
        data = data.trim();
        if (data.isEmpty()) {
            return null;
        }
        String[] dataParts = data.split(strings[1]);
        if (dataParts.length != 2 && dataParts.length != 3) {
            System.out.println(strings[2] + data + strings[3]);
            return null;
        }
        String name = dataParts[0] + ':' + dataParts[1];
        int meta;
        if (dataParts.length == 2) {
            meta = defaultMeta;
        } else {
            try {
                // the wildcard token maps to the 0x7fff meta value
                if (dataParts[2].equals(strings[4])) {
                    meta = 0x7fff;
                } else {
                    // NumberFormat parses a leading number and ignores trailing text, so "12x"
                    // yields 12, while text with no leading digits raises ParseException.
                    meta = NumberFormat.getIntegerInstance().parse(dataParts[2]).intValue();
                }
            } catch (ParseException e) {
                System.out.println(strings[5] + data + strings[6]);
                return null;
            }
        }
        return new Stack(name, meta);
    }

    public static List<Stack> parseStackStrings(String allData, int defaultMeta) {
        // Splits on the table's entry pattern and delegates, so blank pieces are dropped by the
        // single-entry parser.
        String[] dataArray = allData.split(strings[0]);
        return Stack.parseStackStrings(dataArray, defaultMeta);
    }

    /**
     * Keeps input order and duplicates, and skips any entry that parses to null.
     */
    public static List<Stack> parseStackStrings(String[] dataArray, int defaultMeta) {
        List<Stack> stacks = new ArrayList<>();
        for (String s : dataArray) {
            Stack st = Stack.parseStackString(s, defaultMeta);
            if (st != null) {
                stacks.add(st);
            }
        }
        return stacks;
    }

    /**
     * Base64-decodes the data and decrypts it with a key taken from a digest of the passphrase;
     * any exception is printed and null is returned, so a table slot can end up null.
     */
    private static String decryptCipher(String data, String passphrase) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String passphrase) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first 8 bytes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, String passphrase) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder res = new StringBuilder();
        char[] passchar = passphrase.toCharArray();
        int j = 0;
        for (char c : data.toCharArray()) {
            // The passphrase repeats cyclically: with a 3-character passphrase, data character 4
            // is XORed with passphrase character 1.
            res.append((char) (c ^ passchar[j % passchar.length]));
            ++j;
        }
        return String.valueOf(res);
    }

    /**
     * Lookup table of patterns and messages, indexed 0 to 10, used by parsing and registry
     * lookups.
     */
    private static String[] strings;

    static {
        Stack.initStrings();
    }

    private static void initStrings() {
        strings = new String[11];
        strings[0] = Stack.xorDecode("", "");
        strings[1] = Stack.decryptDes("", "");
        strings[2] = Stack.decryptCipher("", "");
        strings[3] = Stack.decryptCipher("", "");
        strings[4] = Stack.decryptDes("", "");
        strings[5] = Stack.decryptCipher("", "");
        strings[6] = Stack.decryptCipher("", "");
        strings[7] = Stack.decryptCipher("", "");
        strings[8] = Stack.decryptDes("", "");
        strings[9] = Stack.decryptDes("", "");
        strings[10] = Stack.xorDecode("", "");
    }
}
