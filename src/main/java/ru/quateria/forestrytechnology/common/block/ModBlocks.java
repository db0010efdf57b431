/*
 * Creates the mod's two blocks and registers eight tile-entity classes with the game. Each
 * registry ID is the shared prefix tileNames[8] followed by that class's own entry in tileNames.
 * The names table is filled once during static initialization by three decoding routines.
 * initConstants must run before initStrings, because the table's size, its indices and the cipher
 * parameters all come from constants. init is the entry point and is meant to be called once.
 */
package ru.quateria.forestrytechnology.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;

import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedFermenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedStill;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiary;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiaryThirdLevel;

public class ModBlocks {
	/**
	 * Each field holds the single instance built by init and stays null until init runs.
	 */
	public static Block blockAdvancedMachine;
	public static Block blockAdvancedApiary;

	public static void init() {
		// Building BlockAdvancedMachine also registers it, because its constructor calls
		// GameRegistry.registerBlock.
		blockAdvancedMachine = new BlockAdvancedMachine();
		blockAdvancedApiary = new BlockAdvancedApiary();

		// Entries 0–7 name the eight tile classes in order. Entry 8 is held back as the prefix
		// that registerTile puts in front.
		registerTile(TileAdvancedCentrifuge.class, tileNames[0]);
		registerTile(TileAdvancedSqueezer.class, tileNames[1]);
		registerTile(TileAdvancedFermenter.class, tileNames[2]);
		registerTile(TileAdvancedCarpenter.class, tileNames[3]);
		registerTile(TileAdvancedStill.class, tileNames[4]);
		registerTile(TileAdvancedApiary.class, tileNames[5]);
		registerTile(TileAdvancedApiarySecondLevel.class, tileNames[6]);
		registerTile(TileAdvancedApiaryThirdLevel.class, tileNames[7]);

	}

	private static void registerTile(Class<? extends TileEntity> tile, String id) {
		// If a decode failed and left null, StringBuilder.append writes it as the text "null", so
		// the ID is still built, but from that text.
		GameRegistry.registerTileEntity(tile, new StringBuilder().append(tileNames[8]).append(id).toString());
	}

	private static String[] tileNames;
	private static int[] constants;

	static {
		ModBlocks.initConstants();
		ModBlocks.initStrings();
	}
	private static void initStrings() {
		// The size is constants[9], which is 9. Indices 0–8 are each filled once, using a mix of
		// DES, whole-digest cipher and XOR decoding.
		ModBlocks.tileNames = new String[ModBlocks.constants[9]];
		ModBlocks.tileNames[ModBlocks.constants[0]] = decryptDes("", "");
		ModBlocks.tileNames[ModBlocks.constants[1]] = decryptDes("", "");
		ModBlocks.tileNames[ModBlocks.constants[2]] = decryptDes("", "");
		ModBlocks.tileNames[ModBlocks.constants[3]] = decryptDes("", "");
		ModBlocks.tileNames[ModBlocks.constants[4]] = decryptCipher("", "");
		ModBlocks.tileNames[ModBlocks.constants[5]] = decryptCipher("", "");
		ModBlocks.tileNames[ModBlocks.constants[6]] = decryptXor("", "");
		ModBlocks.tileNames[ModBlocks.constants[7]] = decryptDes("", "");
		ModBlocks.tileNames[ModBlocks.constants[8]] = decryptDes("", "");
	}

	// Decrypts Base64 data with a DES key made from the first bytes of the key's digest
	private static String decryptDes(final String data, final String password) {
		try {
			// The password digest is cut or padded to constants[8], which is 8 bytes. The mode
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ModBlocks.constants[8]), "DES");
            final javax.crypto.Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ModBlocks.constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			// Failure prints the trace and returns null, which registerTile then turns into the
			// text "null".
			e.printStackTrace();
			return null;
		}
	}

	// Decrypts Base64 data with the whole digest of the key as cipher key
	private static String decryptCipher(final String data, final String password) {
		try {
			// The whole digest becomes the key, with no cut to a fixed length. The digest, key
			// algorithm and transformation are named by the literals on these lines.
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final javax.crypto.Cipher cipher = Cipher.getInstance("");
			cipher.init(ModBlocks.constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the data and XORs it with the key characters in turn
	private static String decryptXor(final String encoded, final String key) {
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Both counters start at constants[0], which is 0, and the key index wraps modulo the key
		// length.
		int keyIndex = ModBlocks.constants[0];
		final char[] dataChars = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray();
		final int length = dataChars.length;
		int i = ModBlocks.constants[0];
		while (lessThan(i, length)) {
			final char c = dataChars[i];
			result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(result);
	}

	private static boolean lessThan(final int n, final int n2) {
		return n < n2;
	}

	private static void initConstants() {
		(ModBlocks.constants = new int[10])[0] = 0;
		ModBlocks.constants[1] = " ".length();
		ModBlocks.constants[2] = "  ".length();
		ModBlocks.constants[3] = "   ".length();
		ModBlocks.constants[4] = 4;
		ModBlocks.constants[5] = 5;
		ModBlocks.constants[6] = 6;
		ModBlocks.constants[7] = 7;
		ModBlocks.constants[8] = 8;
		ModBlocks.constants[9] = 9;
	}

}
