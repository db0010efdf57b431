/*
 * Base for container screens: it keeps the BaseContainer it was built with, turns a relative path
 * into a texture location, and turns a fraction into a percentage label. Both helpers read a
 * four-entry string table. A static initializer fills that table once, running each entry through
 * one of two decrypt helpers.
 */
package ru.quateria.forestrytechnology.client.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.ResourceLocation;

import ru.quateria.forestrytechnology.common.core.container.BaseContainer;

public abstract class BaseGui extends GuiContainer {

    private final BaseContainer container;

    public BaseGui(BaseContainer container) {
        super(container);
        this.container = container;
    }

    /**
     * Hashes the key's UTF-8 bytes into the secret key, Base64-decodes the text, decrypts it and
     * reads the result as UTF-8; any failure prints the stack trace and returns null, and that
     * null stays in the table.
     */
    private static String decryptString(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                .getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected ResourceLocation getTexture(String path) {
        // The domain comes from slot 0, and the path is slot 1, then the given path, then slot 2.
        return new ResourceLocation(stringConstants[intConstants[0]], stringConstants[intConstants[1]] + path + stringConstants[intConstants[2]]);
    }

    private static int[] intConstants;

    static {
        // This must run first, because initStringConstants sizes and indexes its array through
        // intConstants, and decryptDes reads intConstants[5].
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 8;
    }

    protected BaseContainer getContainer() {
        return container;
    }

    private static String decryptDes(String text, String key) {
        try {
            // A DES key is 8 bytes, so the digest is cut to its first intConstants[5] = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                .getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The field has no initializer, so the static block's values are kept even though the field is
     * declared after that block; adding "= null" here would wipe them.
     */
    private static String[] stringConstants;

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptString("", "");
        stringConstants[intConstants[1]] = decryptString("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptString("", "");
    }

    protected String percent(float value) {
        // Multiplies by 100 and truncates toward zero before appending slot 3, e.g. 0.756f gives
        // 75 and -0.5f gives -50.
        return (int) (value * 100) + stringConstants[intConstants[3]];
    }

}
