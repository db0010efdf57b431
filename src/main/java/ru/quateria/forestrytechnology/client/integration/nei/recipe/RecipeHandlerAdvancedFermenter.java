/*
 * NEI recipe handler for the advanced fermenter screen. A static initializer builds recipeInts and
 * then recipeStrings through decrypt. The overridden getters read slot 0 for the recipe ID, slot 1
 * for the translation key and slot 2 for the texture. One recipe is shown per page. The transfer
 * rectangle is 88, 41, 12, 8 as x, y, width and height.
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

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedFermenter;

public class RecipeHandlerAdvancedFermenter extends TemplateRecipeHandler {

    private static String[] recipeStrings;
    private static int[] recipeInts;

    static {
        // recipeInts must exist first, since decrypt reads the cipher mode from it and
        // initStringConstants reads the array size.
        initIntConstants();
        initStringConstants();
    }

    @Override
    public String getRecipeID() {
        return recipeStrings[recipeInts[0]];
    }

    @Override
    public int recipiesPerPage() {
        return recipeInts[1];
    }

    private static void initIntConstants() {
        recipeInts = new int[8];
        recipeInts[0] = 0;
        recipeInts[1] = 1;
        recipeInts[2] = 2;
        recipeInts[3] = 88;
        recipeInts[4] = 41;
        recipeInts[5] = 12;
        recipeInts[6] = 8;
        // 0x03 is 3, the number of string slots.
        recipeInts[7] = 0x03;
    }

    // Key is the digest of the given key string; input is Base64.
    private static String decrypt(String encrypted, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(recipeInts[2], secretKey);
            // The result is returned from inside the try, so any decode error skips it and falls
            // to the catch.
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and yield null in the string slot instead of aborting class
            // loading.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getGuiTexture() {
        return recipeStrings[recipeInts[2]];
    }

    private static void initStringConstants() {
        recipeStrings = new String[recipeInts[7]];
        recipeStrings[recipeInts[0]] =
                decrypt("", "");
        recipeStrings[recipeInts[1]] =
                decrypt("", "");
        recipeStrings[recipeInts[2]] =
                decrypt("", "");
    }

    @Override
    public void loadTransferRects() {
        // The area links to getRecipeID(), so it must stay in step with slot 0.
        transferRects.add(new RecipeTransferRect(new Rectangle(recipeInts[3],
                recipeInts[4], recipeInts[5], recipeInts[6]),
                getRecipeID()));
    }

    @Override
    public Class<? extends GuiContainer> getGuiClass() {
        return GuiAdvancedFermenter.class;
    }

    @Override
    public String getRecipeName() {
        // Slot 1 is translated with StatCollector.func_74838_a on every call.
        return StatCollector.func_74838_a(recipeStrings[recipeInts[1]]);
    }
}
