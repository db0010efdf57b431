/*
 * NEI recipe handler for the advanced centrifuge screen, built like the other handlers but
 * decoding its three strings with Blowfish. The static block runs at class initialization even
 * though it sits below instance methods, so the tables are filled before any getter is called.
 * Slot 0 is the recipe ID, slot 1 the translation key for the name and slot 2 the texture path.
 * The transfer rectangle comes from recipeInts[3] to [6].
 */
package ru.quateria.forestrytechnology.client.integration.nei.recipe;

import codechicken.nei.recipe.TemplateRecipeHandler;

import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.StatCollector;

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCentrifuge;

public class RecipeHandlerAdvancedCentrifuge extends TemplateRecipeHandler {

    /**
     * Integer table for indices, the cipher mode, the rectangle and the string count.
     */
    private static int[] recipeInts;
    private static String[] recipeStrings;

    @Override
    public String getRecipeName() {
        // The translation key in slot 1 is resolved for the current language on each call.
        return StatCollector.func_74838_a(recipeStrings[recipeInts[1]]);
    }

    @Override
    public int recipiesPerPage() {
        return recipeInts[1];
    }

    @Override
    public void loadTransferRects() {
        // The Rectangle takes x, y, width and height; the area links to this handler's ID.
        transferRects.add(new RecipeTransferRect(new Rectangle(recipeInts[3],
                recipeInts[4], recipeInts[5], recipeInts[6]),
                getRecipeID()));
    }

    static {
        // Ints come before strings because initStringConstants and decryptBlowfish both index
        // recipeInts.
        initIntConstants();
        initStringConstants();
    }

    // Blowfish with the digest of the key string; input is Base64.
    private static String decryptBlowfish(String encrypted, String key) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Blowfish accepts variable key lengths, so the whole digest is used with no
            // truncation, unlike the DES decoders.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(recipeInts[2], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            result = new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Errors are printed and null is returned, so the slot holds null and class
            // initialization still finishes.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    private static void initStringConstants() {
        // recipeInts[7] is 3, sizing the array for slots 0 to 2.
        recipeStrings = new String[recipeInts[7]];
        recipeStrings[recipeInts[0]] =
                decryptBlowfish("", "");
        recipeStrings[recipeInts[1]] =
                decryptBlowfish("", "");
        recipeStrings[recipeInts[2]] =
                decryptBlowfish(
                        "",
                        "");
    }

    @Override
    public String getRecipeID() {
        return recipeStrings[recipeInts[0]];
    }

    @Override
    public String getGuiTexture() {
        return recipeStrings[recipeInts[2]];
    }

    @Override
    public Class<? extends GuiContainer> getGuiClass() {
        return GuiAdvancedCentrifuge.class;
    }

    private static void initIntConstants() {
        // Eight slots, the last holding the string count.
        recipeInts = new int[8];
        recipeInts[0] = 0;
        recipeInts[1] = 1;
        recipeInts[2] = 2;
        // Evaluated at class load; gives the rectangle's x, and the next line its y.
        recipeInts[3] = 56 ^ 41 ^ (66 ^ 1);
        recipeInts[4] = 202 ^ 192 ^ (27 ^ 59);
        recipeInts[5] = 24;
        recipeInts[6] = 6;
        recipeInts[7] = 3;
    }

}
