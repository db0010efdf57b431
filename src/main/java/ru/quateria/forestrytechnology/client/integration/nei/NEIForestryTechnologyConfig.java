/*
 * Registers this mod's five recipe handlers and their GUI overlays with NEI. A static initializer
 * fills the int table first and the string table second, and the string slots are produced by
 * decrypt, decryptDes and xorDecode. getName, getVersion and loadConfig then only read slots from
 * these tables. Every decoder reads configInts, so the ints must exist before any string is
 * decoded. A failed decode leaves null in its slot, and that null later reaches NEI or the
 * console.
 */
package ru.quateria.forestrytechnology.client.integration.nei;

import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCarpenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCentrifuge;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedFermenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedSqueezer;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedStill;
import ru.quateria.forestrytechnology.client.integration.nei.recipe.RecipeHandlerAdvancedCarpenter;
import ru.quateria.forestrytechnology.client.integration.nei.recipe.RecipeHandlerAdvancedCentrifuge;
import ru.quateria.forestrytechnology.client.integration.nei.recipe.RecipeHandlerAdvancedFermenter;
import ru.quateria.forestrytechnology.client.integration.nei.recipe.RecipeHandlerAdvancedSqueezer;
import ru.quateria.forestrytechnology.client.integration.nei.recipe.RecipeHandlerAdvancedStill;

public class NEIForestryTechnologyConfig implements IConfigureNEI {
    /**
     * Decoded texts, one per slot: 0 is the name, 1 the version, 2 the message printed on load,
     * and 3 to 7 the overlay identifiers of the five GUIs. The slots are set once during class
     * initialization and never rewritten.
     */
    private static String[] configStrings;
    /**
     * Integer table read in place of literals for array indices, the cipher mode, the string count
     * and the key length.
     */
    private static int[] configInts;

    static {
        // This order is required because initStringConstants sizes its array from configInts[8]
        // and every decoder reads configInts.
        initIntConstants();
        initStringConstants();
    }

    // Key is the digest of the given key string; input is Base64.
    private static String decrypt(String encrypted, String key) {
        String decrypted;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE, so the cipher decrypts.
            cipher.init(configInts[2], secretKey);
            decrypted = new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return decrypted;
    }

    private static void initIntConstants() {
        configInts = new int[9];
        configInts[0] = 0;
        configInts[1] = 1;
        configInts[2] = 2;
        configInts[3] = 3;
        // Java applies + and - before ^, so each side is summed first and the two sums are then
        // XORed. The result is the slot index used for the squeezer overlay.
        configInts[4] = 77 + 20 - 67 + 102 ^ 52 + 56 - -7 + 13;
        configInts[5] = 5;
        configInts[6] = 6;
        configInts[7] = 7;
        configInts[8] = 108 + 128 - 198 + 108 ^ 77 + 89 - 104 + 92;
    }

    public String getVersion() {
        return configStrings[configInts[1]];
    }

    private static void initStringConstants() {
        // The length comes from configInts[8] and must exceed every index stored below, or class
        // initialization fails with ArrayIndexOutOfBoundsException.
        configStrings = new String[configInts[8]];
        configStrings[configInts[0]] =
                decryptDes("", "");
        configStrings[configInts[1]] =
                decrypt("", "");
        configStrings[configInts[2]] =
                decrypt("", "");
        configStrings[configInts[3]] =
                decrypt("", "");
        configStrings[configInts[4]] =
                decrypt("", "");
        configStrings[configInts[5]] =
                xorDecode("", "");
        configStrings[configInts[6]] =
                xorDecode("", "");
        configStrings[configInts[7]] =
                xorDecode("", "");
    }

    // DES with the digest of the key string cut to 8 bytes; input is Base64.
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf keeps the first configInts[8] bytes of the digest, padding with zeros
            // if the digest were shorter.
            keyBytes = Arrays.copyOf(keyBytes, configInts[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(configInts[2], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void loadConfig() {
        // NEI calls this once while loading; the handlers are registered first and the overlays
        // after them.
        System.out.println(configStrings[configInts[2]]);
        API.registerRecipeHandler(new RecipeHandlerAdvancedCentrifuge());
        API.registerRecipeHandler(new RecipeHandlerAdvancedSqueezer());
        API.registerRecipeHandler(new RecipeHandlerAdvancedFermenter());
        API.registerRecipeHandler(new RecipeHandlerAdvancedStill());
        API.registerRecipeHandler(new RecipeHandlerAdvancedCarpenter());
        // Each GUI class is tied to its identifier from slots 3 to 7, with both offsets
        // configInts[0], which is 0.
        API.registerGuiOverlay(GuiAdvancedCentrifuge.class,
                configStrings[configInts[3]], configInts[0], configInts[0]);
        API.registerGuiOverlay(GuiAdvancedSqueezer.class,
                configStrings[configInts[4]], configInts[0], configInts[0]);
        API.registerGuiOverlay(GuiAdvancedFermenter.class,
                configStrings[configInts[5]], configInts[0], configInts[0]);
        API.registerGuiOverlay(GuiAdvancedStill.class,
                configStrings[configInts[6]], configInts[0], configInts[0]);
        API.registerGuiOverlay(GuiAdvancedCarpenter.class,
                configStrings[configInts[7]], configInts[0], configInts[0]);
    }

    /**
     * Strict comparison used as the loop condition in xorDecode.
     */
    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Decodes Base64, then XORs each char with the repeating key.
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are turned into a UTF-8 string first, so the XOR works on chars rather
        // than bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = configInts[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // keyIdx advances with i so that the key repeats: with the key "ab", chars 0, 1 and 2 are
        // XORed with a, b and a.
        for (int i = configInts[0]; isLessThan(i, length); i++) {
            char c = chars[i];
            // XOR is its own inverse, so applying the same key twice gives back the original char.
            decoded.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
            keyIdx++;
        }
        return decoded.toString();
    }

    @Override
    public String getName() {
        // The name comes from slot 0, which decryptDes fills.
        return configStrings[configInts[0]];
    }

}
