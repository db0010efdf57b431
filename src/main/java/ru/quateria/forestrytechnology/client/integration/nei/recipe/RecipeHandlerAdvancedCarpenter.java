/*
 * NEI recipe handler for the advanced carpenter screen. A static initializer fills recipeInts and
 * then recipeStrings. The overridden getters only index these tables: slot 0 is the recipe ID,
 * which is also the target of the transfer rectangle, slot 1 is the name's translation key and
 * slot 2 is the texture path. One recipe is shown per page, and the clickable rectangle comes from
 * recipeInts[3] to [6].
 */
package ru.quateria.forestrytechnology.client.integration.nei.recipe;

import codechicken.nei.recipe.TemplateRecipeHandler;

import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.StatCollector;

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCarpenter;

public class RecipeHandlerAdvancedCarpenter extends TemplateRecipeHandler {

    /**
     * Decoded texts, three slots, filled once in the static block.
     */
    private static String[] recipeStrings;
    /**
     * Integer table for indices, the cipher mode, the rectangle geometry, the string count and the
     * DES key length; it must be filled before any decoder runs.
     */
    private static int[] recipeInts;

    static {
        // Ints come first because initStringConstants and both decoders read recipeInts.
        initIntConstants();
        initStringConstants();
    }

    // Decodes Base64, then XORs each char with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = recipeInts[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // keyIdx moves with i, so the key wraps around once its chars run out.
        for (int i = recipeInts[0]; isLessThan(i, length); i++) {
            char c = chars[i];
            decoded.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
            keyIdx++;
        }
        return decoded.toString();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    @Override
    public String getRecipeID() {
        return recipeStrings[recipeInts[0]];
    }

    @Override
    public void loadTransferRects() {
        // The Rectangle arguments are x, y, width and height in GUI coordinates. Clicking that
        // area in GuiAdvancedCarpenter shows the recipes under this handler's ID.
        transferRects.add(new RecipeTransferRect(new Rectangle(recipeInts[3],
                recipeInts[4], recipeInts[5], recipeInts[6]),
                getRecipeID()));
    }

    private static void initStringConstants() {
        // recipeInts[7] is 3, exactly enough for slots 0 to 2.
        recipeStrings = new String[recipeInts[7]];
        recipeStrings[recipeInts[0]] =
                xorDecode("", "");
        recipeStrings[recipeInts[1]] =
                decryptDes("", "");
        recipeStrings[recipeInts[2]] =
                decryptDes("",
                        "");
    }

    @Override
    public String getGuiTexture() {
        return recipeStrings[recipeInts[2]];
    }

    @Override
    public Class<? extends GuiContainer> getGuiClass() {
        return GuiAdvancedCarpenter.class;
    }

    @Override
    public int recipiesPerPage() {
        // recipeInts[1] is 1, so one recipe per page.
        return recipeInts[1];
    }

    // DES with the digest of the key string cut to 8 bytes; input is Base64.
    private static String decryptDes(String encrypted, String key) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut or zero-padded to recipeInts[8] bytes before being used as the DES
            // key.
            keyBytes = Arrays.copyOf(keyBytes, recipeInts[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(recipeInts[2], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            result = new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so the slot holds
            // null instead of class loading failing.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    private static void initIntConstants() {
        recipeInts = new int[9];
        recipeInts[0] = 0;
        recipeInts[1] = 1;
        recipeInts[2] = 2;
        // The XOR expressions are evaluated at class load and give the rectangle's x, y, width and
        // height in slots 3 to 6.
        recipeInts[3] = 127 ^ 45;
        recipeInts[4] = 173 ^ 131;
        recipeInts[5] = 112 ^ 44 ^ (245 ^ 183);
        recipeInts[6] = 157 ^ 135;
        recipeInts[7] = 3;
        recipeInts[8] = 159 ^ 162 ^ (126 ^ 75);
    }

    @Override
    public String getRecipeName() {
        // Slot 1 is passed through StatCollector.func_74838_a, which looks it up in the current
        // language.
        return StatCollector.func_74838_a(recipeStrings[recipeInts[1]]);
    }

}
