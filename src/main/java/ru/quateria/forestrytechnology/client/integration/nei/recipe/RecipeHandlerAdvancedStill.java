/*
 * Supplies the NEI recipe handler for GuiAdvancedStill, built the same way as the squeezer
 * handler. A static initializer fills the constants table before the strings table, because the
 * decoders and the array size read constants. Slot 0, the recipe ID, is decrypted with DES. The
 * name key and the texture come from a second Cipher-based decryptor. loadTransferRects ties a GUI
 * region to that ID.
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

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedStill;

public class RecipeHandlerAdvancedStill extends TemplateRecipeHandler {
	
	/**
	 * constants[1], constants[2] and constants[7] are 1, 2 and 3, from space-string lengths;
	 * constants[8] sets the DES key length.
	 */
	private static int [] constants;
	private static String[] strings;
	
	private static void initConstants() {
		constants = new int [9];
		constants[0] = (0xa3 ^ 0x81) & ~(0x72 ^ 0x50);
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = 0x16 ^ 0x29 ^ 0x17 ^ 0x79;
		constants[4] = 0x80 ^ 0x93;
		constants[5] = 0x99 ^ 0x8f;
		constants[6] = 88 + 36 - 117 + 167 ^ 12 + 127 - 75 + 76;
		constants[7] = "   ".length();
		constants[8] = 0x25 ^ 0x23 ^ 0xac ^ 0xa2;
	}
	
	public String getRecipeName() {
		return StatCollector.func_74838_a(strings[constants[1]]);
	}
	
	public int recipiesPerPage() {
		return constants[1];
	}
	
	// DES key is the key's digest truncated to constants[8] bytes
	private static String decryptDesString(String encryptedString, String key) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest to exactly constants[8] bytes, so the key
			// size depends on that constant, not on the digest's length.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode((encryptedString).getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static void initStrings() {
		// constants[7] is 3, one slot each for the ID, the name key and the texture; a decryptor
		// that fails leaves null in its slot.
		strings = new String[constants[7]];
		strings[constants[0]] = decryptDesString("", "");
		strings[constants[1]] = decryptString("", "");
		strings[constants[2]] = decryptString("", "");
	}
	
	public String getRecipeID() {
		return strings[constants[0]];
	}
	
	static {
		// Order matters: initStrings and both decryptors index constants, which must already
		// exist.
		initConstants();
		initStrings();
	}
	
	/**
	 * Hashes the key into secret key bytes, then Base64-decodes and decrypts the input; on any
	 * exception it prints the trace and returns null.
	 */
	private static String decryptString(String encryptedString, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode((encryptedString).getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void loadTransferRects() {
		// The rectangle bounds come from constants[3] to constants[6]; clicking it in
		// GuiAdvancedStill looks up recipes by getRecipeID.
		transferRects.add(new RecipeTransferRect(new Rectangle(constants[3], constants[4], constants[5], constants[6]), getRecipeID(), new Object[constants[0]]));
	}
	
	public String getGuiTexture() {
		return strings[constants[2]];
	}
	
	public Class<? extends GuiContainer> getGuiClass() {
		return GuiAdvancedStill.class;
	}
}
