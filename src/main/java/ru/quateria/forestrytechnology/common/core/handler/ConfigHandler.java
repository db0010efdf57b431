/*
 * Reads the mod's energy-usage and apiary effect settings from a Forge Configuration file into
 * public static fields that other code reads after construction. The constructor loads the file,
 * has registerConfig read each setting, then saves. Each setting's property name, category and
 * comment come from the static configKeyStrings table. The static initializer fills that table
 * when the class loads: initIndexConstants first builds the integer table, then initConfigKeys
 * uses those integers as slot indices and fills each slot through one of three string decoders.
 */
package ru.quateria.forestrytechnology.common.core.handler;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraftforge.common.config.Configuration;

public class ConfigHandler {
    /**
     * The three apiary values are read with getInt, so these double fields hold whole numbers.
     */
    public static double apiaryEnergyUsedFirstLevel;
    public static double apiaryEnergyUsedSecondLevel;
    public static double apiaryEnergyUsedThirdLevel;
    public static boolean apiaryFX;
    public static int stillEnergyUsage;
    public static int fermenterEnergyUsage;
    public static int centrifugeEnergyUsage;
    private final Configuration config;

    public ConfigHandler(FMLPreInitializationEvent event) {
        config = new Configuration(event.getSuggestedConfigurationFile());
        // Loading before registerConfig lets values already in the file replace the defaults. The
        // save afterwards writes the file back, including any properties that were missing and
        // were created with their defaults.
        config.load();
        registerConfig();
        config.save();
    }

    private void registerConfig() {
        // Each call takes its property name, category and comment from three consecutive
        // configKeyStrings slots, here 1, 2 and 3, then 4 to 6 for the next setting, and so on up
        // to 21. The bounds Integer.MIN_VALUE and Integer.MAX_VALUE put no limit on the value
        // read.
        apiaryEnergyUsedFirstLevel = config.getInt(configKeyStrings[1], configKeyStrings[2], 10000, Integer.MIN_VALUE, Integer.MAX_VALUE, configKeyStrings[3]);
        apiaryEnergyUsedSecondLevel = config.getInt(configKeyStrings[4], configKeyStrings[5], 20000, Integer.MIN_VALUE, Integer.MAX_VALUE, configKeyStrings[6]);
        apiaryEnergyUsedThirdLevel = config.getInt(configKeyStrings[7], configKeyStrings[8], 30000, Integer.MIN_VALUE, Integer.MAX_VALUE, configKeyStrings[9]);
        apiaryFX = config.getBoolean(configKeyStrings[10], configKeyStrings[11], true, configKeyStrings[12]);
        centrifugeEnergyUsage = config.getInt(configKeyStrings[13], configKeyStrings[14], 800, Integer.MIN_VALUE, Integer.MAX_VALUE, configKeyStrings[15]);
        fermenterEnergyUsage = config.getInt(configKeyStrings[16], configKeyStrings[17], 1050, Integer.MIN_VALUE, Integer.MAX_VALUE, configKeyStrings[18]);
        stillEnergyUsage = config.getInt(configKeyStrings[19], configKeyStrings[20], 10000, Integer.MIN_VALUE, Integer.MAX_VALUE, configKeyStrings[21]);
    }

    /**
     * Holds 22 strings, a length taken from indexConstants[28]. A slot stays null when its decoder
     * catches an exception.
     */
    private static String[] configKeyStrings;

    private static int[] indexConstants;

    private static void initConfigKeys() {
        // Each slot from 0 to 21 is written exactly once below, because the indexConstants entries
        // used as indices hold 0 to 21 in order; for example, indexConstants[5] is 3 and
        // indexConstants[27] is 21.
        configKeyStrings = new String[indexConstants[28]];
        configKeyStrings[indexConstants[0]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[1]] = decryptDes("", "");
        configKeyStrings[indexConstants[2]] = xorDecode("", "");
        configKeyStrings[indexConstants[5]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[6]] = decryptDes("", "");
        configKeyStrings[indexConstants[7]] = decryptDes("", "");
        configKeyStrings[indexConstants[9]] = xorDecode("", "");
        configKeyStrings[indexConstants[10]] = xorDecode("", "");
        configKeyStrings[indexConstants[11]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[13]] = xorDecode("", "");
        configKeyStrings[indexConstants[14]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[15]] = decryptDes("", "");
        configKeyStrings[indexConstants[16]] = xorDecode("", "");
        configKeyStrings[indexConstants[17]] = decryptDes("", "");
        configKeyStrings[indexConstants[18]] = decryptDes("", "");
        configKeyStrings[indexConstants[20]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[21]] = xorDecode("", "");
        configKeyStrings[indexConstants[22]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[24]] = decryptWithDigestKey("", "");
        configKeyStrings[indexConstants[25]] = xorDecode("", "");
        configKeyStrings[indexConstants[26]] = xorDecode("", "");
        configKeyStrings[indexConstants[27]] = decryptWithDigestKey("", "");
    }

    /**
     * Hashes the key string's UTF-8 bytes with a MessageDigest to form the secret key and opens a
     * Cipher in mode indexConstants[2], which is 2, the value of Cipher.DECRYPT_MODE. It then
     * Base64-decodes the input, decrypts it and reads the bytes as UTF-8. Any exception is printed
     * and becomes a null result instead of stopping class loading.
     */
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(indexConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptWithDigestKey but with a DES cipher, and also returns null
     * on any exception.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so Arrays.copyOf keeps only the first indexConstants[11] =
            // 8 bytes of the digest.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indexConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indexConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each character with the key's
     * characters in turn, wrapping round the key. With a two-character key, the third input
     * character is XORed with the key's first character again.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = indexConstants[0];
        char[] stringChars = encoded.toCharArray();
        int totalChars = stringChars.length;
        int currentIndex = indexConstants[0];
        while (isLessThan(currentIndex, totalChars)) {
            char currentChar = stringChars[currentIndex];
            result.append((char) (currentChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            currentIndex++;
            // The right-hand side evaluates to 22: 111 ^ 73 is 38, the inner part is 132 ^ 31 ^
            // (171 & -1) = 48, and 38 ^ 48 is 22. indexConstants[2] is 2, so this return is not
            // taken and the loop covers the whole input.
            if (indexConstants[2] == (111 ^ 73 ^ (273 - 350 + 209 ^ 274 - 298 + 55 ^ 23 + 81 - 102 + 169 & -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isLessThan(int x, int y) {
        return x < y;
    }

    /**
     * Sets all 29 entries. This must run before initConfigKeys and the decoders, because each of
     * them indexes into this array.
     */
    private static void initIndexConstants() {
        indexConstants = new int[29];
        indexConstants[0] = 0;
        indexConstants[1] = " ".length();
        indexConstants[2] = 2;
        indexConstants[3] = 10000;
        // Masking -1 with Integer.MAX_VALUE clears only the sign bit, giving Integer.MAX_VALUE.
        indexConstants[4] = -" ".length() & (~0 & Integer.MAX_VALUE);
        indexConstants[5] = 3;
        indexConstants[6] = 4;
        indexConstants[7] = 5;
        indexConstants[8] = 20000;
        indexConstants[9] = 6;
        indexConstants[10] = 7;
        indexConstants[11] = 8;
        indexConstants[12] = 30000;
        indexConstants[13] = 9;
        indexConstants[14] = 10;
        indexConstants[15] = 11;
        indexConstants[16] = 12;
        indexConstants[17] = 13;
        indexConstants[18] = 14;
        indexConstants[19] = 800;
        indexConstants[20] = 15;
        indexConstants[21] = 16;
        indexConstants[22] = 17;
        indexConstants[23] = 1050;
        indexConstants[24] = 18;
        indexConstants[25] = 19;
        indexConstants[26] = 20;
        indexConstants[27] = 21;
        indexConstants[28] = 22;
    }

    static {
        // Order matters: initConfigKeys and every decoder read indexConstants, so calling them
        // before this line would throw NullPointerException.
        initIndexConstants();
        initConfigKeys();
    }
}
