/*
 * Supplies the mod's identity, proxy, category, texture and dependency strings as static constants
 * whose text is decoded once when the class loads. The static block fills an int table, then a
 * string table where each slot comes from one of three decoders: Base64 with a repeating XOR key,
 * DES keyed by a truncated digest, or a cipher keyed by a full digest. It then copies each slot
 * into its named constant. A failure in either cipher decoder prints a stack trace and leaves that
 * constant null.
 */
package ru.quateria.forestrytechnology.common.lib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LibReference {
    public static final String MOD_ID;
    public static final String VERSION;
    public static final String MOD_NAME;
    public static final String DEPENDENCIES;

    public static final String CATEGORY_FERMENTER;
    public static final String CATEGORY_APIARY;
    public static final String CATEGORY_CENTRIFUGE;
    public static final String CATEGORY_STILL;
    public static final String PROXY_COMMON;
    public static final String PROXY_CLIENT;
    public static final String GUI_CREATIVE;
    /**
     * Not final, unlike its neighbours, so other code can reassign it after load; the static block
     * seeds it from intConstants[12], which is minus one.
     */
    public static int RenderMachineID;
    public static final String TEXTURE_PATH;

    private static boolean isLessThan(int i, int j) {
        return i < j;
    }

    /**
     * Slots 1 to 3 are the lengths of one-, two- and three-space strings; the others come from XOR
     * expressions. Slot 13 sizes the string table, and slot 12 seeds RenderMachineID instead of
     * indexing the table.
     */
    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = (0x48 ^ 0x52 ^ (0x35 ^ 0x4e)) & (0x42 ^ 0x75 ^ (0x29 ^ 0x7f) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x62 ^ 0x66;
        intConstants[5] = 0x40 ^ 0x6c ^ (0x48 ^ 0x61);
        intConstants[6] = 0x12 ^ 0x14;
        intConstants[7] = 0x7b ^ 0x1b ^ (8 ^ 0x6f);
        intConstants[8] = 0x70 ^ 0x78;
        intConstants[9] = 0x52 ^ 0x6f ^ (0x45 ^ 0x71);
        intConstants[10] = 140 + 59 - 75 + 26 ^ 19 + 116 - 33 + 54;
        intConstants[11] = 0x38 ^ 0x33;
        intConstants[12] = -" ".length();
        intConstants[13] = 0xa2 ^ 0xae;
    }

    /**
     * Decodes in two stages: the Base64 bytes are read as UTF-8 text, then each char is XORed with
     * key chars in turn, the key index starting at intConstants[0] and wrapping modulo the key
     * length. Exceptions from either stage propagate to the caller.
     */
    private static String decodeXorBase64(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : str.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the key with MessageDigest, cuts or pads the digest to intConstants[8] bytes with
     * Arrays.copyOf to form a DES key, then decrypts the Base64-decoded input in mode
     * intConstants[2], which is 2, the value of Cipher.DECRYPT_MODE.
     */
    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The slot order here must match the indices the static block reads back into the named
     * constants.
     */
    private static void initStringTable() {
        stringTable = new String[intConstants[13]];
        stringTable[intConstants[0]] = decryptWithDigestKey("", "");
        stringTable[intConstants[1]] = decodeXorBase64("", "");
        stringTable[intConstants[2]] = decodeXorBase64("", "");
        stringTable[intConstants[3]] = decryptDes("", "");
        stringTable[intConstants[4]] = decryptDes("", "");
        stringTable[intConstants[5]] = decryptWithDigestKey("", "");
        stringTable[intConstants[6]] = decryptWithDigestKey("", "");
        stringTable[intConstants[7]] = decryptDes("", "");
        stringTable[intConstants[8]] = decryptWithDigestKey("", "");
        stringTable[intConstants[9]] = decryptDes("", "");
        stringTable[intConstants[10]] = decodeXorBase64("", "");
        stringTable[intConstants[11]] = decryptDes("", "");
    }

    /**
     * Same steps as decryptDes, but the whole digest becomes the key bytes without trimming, and
     * the key algorithm and transformation names go straight to SecretKeySpec and
     * Cipher.getInstance.
     */
    private static String decryptWithDigestKey(String str, String key) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] stringTable;
    private static int[] intConstants;

    static {
        // Order matters: the string table is sized and indexed through intConstants, and the final
        // fields read the string table.
        initIntConstants();
        initStringTable();
        MOD_NAME = stringTable[intConstants[0]];
        VERSION = stringTable[intConstants[1]];
        GUI_CREATIVE = stringTable[intConstants[2]];
        MOD_ID = stringTable[intConstants[3]];
        PROXY_CLIENT = stringTable[intConstants[4]];
        CATEGORY_FERMENTER = stringTable[intConstants[5]];
        CATEGORY_APIARY = stringTable[intConstants[6]];
        CATEGORY_CENTRIFUGE = stringTable[intConstants[7]];
        PROXY_COMMON = stringTable[intConstants[8]];
        CATEGORY_STILL = stringTable[intConstants[9]];
        TEXTURE_PATH = stringTable[intConstants[10]];
        DEPENDENCIES = stringTable[intConstants[11]];
        RenderMachineID = intConstants[12];
    }
}
