/*
 * Looks up items and blocks by mod and name through GameRegistry, logging misses and returning
 * fixed fallbacks. It also converts between float climate values and Forestry's temperature and
 * humidity enums. The biome helpers use the enum's fixed float when an enum is given, and read the
 * biome itself when the enum is null. The miss messages come from a string table that is filled at
 * class load, after the int table that sizes and indexes it.
 */
package ru.quateria.forestrytechnology.common.utils.helpers;

import cpw.mods.fml.common.registry.GameRegistry;

import forestry.api.core.BiomeHelper;
import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.world.biome.BiomeGenBase;

import ru.quateria.forestrytechnology.common.item.ModItems;

public class ForestryUtils {
    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    /**
     * A miss prints modId and itemId between two table strings and returns ModItems.itemMaterial
     * in place of null.
     */
    public static Item getItem(String modId, String itemId) throws Throwable {
        Item item = GameRegistry.findItem(modId, itemId);
        if (item == null) {
            System.out.println(stringTable[intConstants[0]] + modId + stringTable[intConstants[1]] + itemId);
            return ModItems.itemMaterial;
        }
        return item;
    }

    /**
     * Follows the same pattern as getItem, using the table's other two strings and returning
     * Blocks.field_150348_b on a miss.
     */
    public static Block getBlock(String modId, String blockId) throws Throwable {
        Block block = GameRegistry.findBlock(modId, blockId);
        if (block == null) {
            System.out.println(stringTable[intConstants[2]] + modId + stringTable[intConstants[3]] + blockId);
            return Blocks.field_150348_b;
        }
        return block;
    }

    /**
     * Any value of 2.0F or more becomes HELLISH; for example, 2.5F compares as 1. Smaller values,
     * and NaN, which compareFloats reports as -1, go to EnumTemperature.getFromValue.
     */
    public static EnumTemperature getTemperatureFromFloat(float temperature) {
        if (isNonNegative(compareFloats(temperature, 2.0F)))
        {
            return EnumTemperature.HELLISH;
        }
        return EnumTemperature.getFromValue(temperature);
    }

    /**
     * HELLISH maps to 2.0F, matching the threshold in getTemperatureFromFloat, and unlisted
     * constants yield 0.0F. A null argument would throw in the switch, so getBiomeTemperature
     * checks for null first.
     */
    private static float getTemperatureFromEnum(EnumTemperature temperature) {
        switch (temperature) {
            case COLD:
                return 0.1F;
            case NORMAL:
                return 0.36F;
            case WARM:
                return 0.86F;
            case HOT:
                return 1.1F;
            case HELLISH:
                return 2.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * NORMAL gives 0.3F and DAMP gives 0.86F; every other constant falls out of the switch to
     * 0.1F.
     */
    private static float getHumidityFromEnum(EnumHumidity humidity) {
        switch (humidity) {
            case NORMAL:
                return 0.3F;
            case DAMP:
                return 0.86F;
        }
        return 0.1F;
    }

    /**
     * A null temperature means the biome is read: hellish biomes report 2.0F, and others report
     * func_150564_a at the coordinates. A non-null enum ignores the biome and the coordinates.
     */
    public static float getBiomeTemperature(EnumTemperature temperature, BiomeGenBase biome, int x, int y, int z) {
        if (isNull(temperature))
        {
            if(BiomeHelper.isBiomeHellish(biome))
            {
                return 2.0F;
            }
            return biome.func_150564_a(x, y, z);
        }
        return getTemperatureFromEnum(temperature);
    }

    public static float getBiomeHumidity(EnumHumidity humidity, BiomeGenBase biome) {
        if (isNull(humidity))
        {
            return biome.field_76751_G;
        }
        return getHumidityFromEnum(humidity);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Every comparison with NaN is false, so NaN on either side yields -1.
     */
    private static int compareFloats(float x, float y) {
        return x > y ? 1 : x == y ? 0 : -1;
    }

    /**
     * Decrypts Base64 input with DES, keyed by the first intConstants[5] bytes of the key's
     * digest; errors are printed and returned as null.
     */
    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], aesKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        stringTable = new String[intConstants[4]];
        stringTable[intConstants[0]] = decryptWithDigestKey("", "");
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[2]] = decryptDes("", "");
        stringTable[intConstants[3]] = decryptWithDigestKey("", "");
    }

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

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = (0x61 ^ 0x12 ^ (3 ^ 0x26)) & (205 + 128 - 150 + 70 ^ 27 + 144 - 52 + 52 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0xb1 ^ 0xb5;
        intConstants[5] = 6 ^ 0xe;
    }

    private static int[] intConstants;


    static {
        // Runs first because initStringTable sizes and indexes the table through intConstants.
        initIntConstants();
        initStringTable();
    }
}
