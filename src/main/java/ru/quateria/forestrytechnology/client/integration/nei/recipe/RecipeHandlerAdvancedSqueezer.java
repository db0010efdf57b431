/*
 * Supplies the NEI recipe handler for GuiAdvancedSqueezer. A static initializer fills an integer
 * table first and then a three-slot string table. The public getters read both tables: the recipe
 * ID, the name key passed to StatCollector and the GUI texture. Strings come from two decoders,
 * one built on javax.crypto Cipher and one on Base64 plus XOR. loadTransferRects ties a clickable
 * region of the GUI to the recipe ID.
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

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedSqueezer;

public class RecipeHandlerAdvancedSqueezer extends TemplateRecipeHandler {

	/**
	 * Filled once at class load; slots hold the recipe ID, the name key and the texture path, read
	 * by getRecipeID, getRecipeName and getGuiTexture.
	 */
	private static String[] strings;
	/**
	 * Shared index and size table; constants[1], constants[2] and constants[7] are the lengths of
	 * one-, two- and three-space strings, so 1, 2 and 3.
	 */
	private static int [] constants;
	
	static {
		// Must run first, because initStrings sizes its array with constants[7] and both decoders
		// read constants.
		initConstants();
		initStrings();
	}
	
	/**
	 * Hashes the key with MessageDigest to get the secret key bytes, then Base64-decodes the input
	 * and decrypts it with doFinal; any exception is printed and null is returned, so that strings
	 * slot then holds null.
	 */
	private static String decryptString(String encryptedString, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode((encryptedString).getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int recipiesPerPage() {
		// constants[1] is 1, so NEI shows one recipe per page.
		return constants[1];
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}
	
	public String getRecipeID() {
		return strings[constants[0]];
	}

	public String getRecipeName() {
		return StatCollector.func_74838_a(strings[constants[1]]);
	}

	private static void initStrings() {
		// constants[7] is 3, one slot for each value written below.
		strings = new String[constants[7]];
		strings[constants[0]] = decryptString("", "");
		strings[constants[1]] = xorDecodeString("", "");
		strings[constants[2]] = xorDecodeString("", "");
	}

	public String getGuiTexture() {
		return strings[constants[2]];
	}
	
	// Base64-decodes the input, then XORs each char with the repeating key
	private static String xorDecodeString(String encodedString, String key) {
		encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key position counts up from constants[0] and wraps by modulo, so a two-char key is
        // reused from its start for every third char.
        int keyIndex = constants[0];
        for (char c : encodedString.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
	}
	
	public Class<? extends GuiContainer> getGuiClass() {
		return GuiAdvancedSqueezer.class;
	}
	
	private static void initConstants() {
		constants = new int [8];
		constants[0] = (0x97 ^ 0xb1 ^ (32 + 58 - -10 + 27)) & (0x10 ^ 0x22 ^ (0xd9 ^ 0xb2) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = 0xe8 ^ 0xbb;
		constants[4] = 0x5b ^ 0x7c;
		constants[5] = 0x8c ^ 0xa5;
		constants[6] = 0xb6 ^ 0xb9;
		constants[7] = "   ".length();
	}
	
	public void loadTransferRects() {
		// x, y, width and height come from constants[3] to constants[6] in GUI coordinates;
		// clicking there looks up recipes under getRecipeID.
		transferRects.add(new RecipeTransferRect(new Rectangle(constants[3], constants[4], constants[5], constants[6]), getRecipeID(), new Object[constants[0]]));
	}
}
