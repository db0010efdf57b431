/*
 * Builds Forestry bee genome templates as arrays of alleles indexed by chromosome ordinal, for a
 * set of species. Each getter starts from another template, then swaps the species and a few
 * traits, so changes to getBase or getBalanced flow down to every template derived from them.
 * Trait alleles are looked up through Allele.getBaseAllele with key strings that a static
 * initializer decodes once, when the class is first used. The index table intConstants must be
 * filled before alleleKeys, because the key setup and every decoder read indices from it.
 */
package ru.quateria.forestrytechnology.common.bees;

import forestry.api.apiculture.EnumBeeChromosome;
import forestry.api.genetics.IAllele;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Genomes {
    /**
     * Decoded allele key strings, 19 entries at indices 0 to 18; an entry is null if its decoder
     * threw.
     */
    private static String[] alleleKeys;
    /**
     * Index table of 20 entries, read everywhere a literal index or small number is needed.
     */
    private static int[] intConstants;

    public static IAllele[] getBase() {
        // Allocates a new array on each call, so callers and derived templates can change it
        // without touching other templates; chromosome slots not set below stay null.
        IAllele[] genome = new IAllele[EnumBeeChromosome.values().length];
        genome[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.PSYCHIC;
        // Key indices 0 to 11 line up, in order, with the twelve trait chromosomes set here.
        genome[EnumBeeChromosome.SPEED.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[0]]);
        genome[EnumBeeChromosome.LIFESPAN.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[1]]);
        genome[EnumBeeChromosome.FERTILITY.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[2]]);
        genome[EnumBeeChromosome.TEMPERATURE_TOLERANCE.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[3]]);
        genome[EnumBeeChromosome.NOCTURNAL.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[4]]);
        genome[EnumBeeChromosome.HUMIDITY_TOLERANCE.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[5]]);
        genome[EnumBeeChromosome.TOLERANT_FLYER.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[6]]);
        genome[EnumBeeChromosome.CAVE_DWELLING.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[7]]);
        genome[EnumBeeChromosome.FLOWER_PROVIDER.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[8]]);
        genome[EnumBeeChromosome.FLOWERING.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[9]]);
        genome[EnumBeeChromosome.TERRITORY.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[10]]);
        genome[EnumBeeChromosome.EFFECT.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[11]]);
        return genome;
    }

    public static IAllele[] getBalanced() {
        // Takes the base template and overrides speed and lifespan with fixed alleles, plus
        // nocturnal and tolerant-flyer with keys 12 and 13.
        IAllele[] base = getBase();
        base[EnumBeeChromosome.SPEED.ordinal()] = Allele.grindySpeed;
        base[EnumBeeChromosome.LIFESPAN.ordinal()] = Allele.grindyLife;
        base[EnumBeeChromosome.NOCTURNAL.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[12]]);
        base[EnumBeeChromosome.TOLERANT_FLYER.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[13]]);
        return base;
    }

    public static IAllele[] getBotanic() {
        // Botanic keeps the base speed and lifespan and overrides only nocturnal and
        // cave-dwelling, with keys 14 and 15.
        IAllele[] base = getBase();
        base[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.BOTANIC;
        base[EnumBeeChromosome.NOCTURNAL.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[14]]);
        base[EnumBeeChromosome.CAVE_DWELLING.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[15]]);
        return base;
    }

    public static IAllele[] getBlood() {
        // Blood is Balanced with only the species replaced.
        IAllele[] base = getBalanced();
        base[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.BLOOD;
        return base;
    }

    public static IAllele[] getChaotic() {
        // Chaotic is Botanic with only the species replaced.
        IAllele[] base = getBotanic();
        base[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.CHAOTIC;
        return base;
    }

    public static IAllele[] getThaumic() {
        // Thaumic shares Balanced's traits and differs from Blood only in species.
        IAllele[] base = getBalanced();
        base[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.THAUMIC;
        return base;
    }

    public static IAllele[] getIridium() {
        // Iridium builds on Chaotic, which is Botanic, so it inherits Botanic's nocturnal and
        // cave-dwelling alleles before adding its own overrides.
        IAllele[] base = getChaotic();
        base[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.IRIDIUM;
        // Keys 16 to 18 are read only here.
        base[EnumBeeChromosome.TEMPERATURE_TOLERANCE.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[16]]);
        base[EnumBeeChromosome.HUMIDITY_TOLERANCE.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[17]]);
        base[EnumBeeChromosome.FLOWER_PROVIDER.ordinal()] = Allele.getBaseAllele(alleleKeys[intConstants[18]]);
        return base;
    }

    public static IAllele[] getTerraSteel() {
        // TerraSteel is Botanic with only the species replaced.
        IAllele[] base = getBotanic();
        base[EnumBeeChromosome.SPECIES.ordinal()] = GreedyBeeSpecies.TERRASTEEL;
        return base;
    }

    static {
        // This order is required: initAlleleKeys indexes through intConstants, and the decoders
        // read intConstants[0], [2] and [8].
        initIntConstants();
        initAlleleKeys();
    }

    // Each entry holds its own index.
    private static void initIntConstants() {
        intConstants = new int[20];
        intConstants[0] = 0;
        // The string lengths give 1, 2 and 3, the same as their indices.
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
    }

    private static void initAlleleKeys() {
        // intConstants[19] is 19, so the array covers indices 0 to 18, and each of them is filled
        // below.
        alleleKeys = new String[intConstants[19]];
        alleleKeys[intConstants[0]] = decryptWithDigestKey("", "");
        alleleKeys[intConstants[1]] = decryptXor("", "");
        alleleKeys[intConstants[2]] = decryptXor("", "");
        alleleKeys[intConstants[3]] = decryptDes("", "");
        alleleKeys[intConstants[4]] = decryptXor("", "");
        alleleKeys[intConstants[5]] = decryptWithDigestKey("", "");
        alleleKeys[intConstants[6]] = decryptWithDigestKey("", "");
        alleleKeys[intConstants[7]] = decryptDes("", "");
        alleleKeys[intConstants[8]] = decryptDes("", "");
        alleleKeys[intConstants[9]] = decryptXor("", "");
        alleleKeys[intConstants[10]] = decryptWithDigestKey("", "");
        alleleKeys[intConstants[11]] = decryptWithDigestKey("", "");
        alleleKeys[intConstants[12]] = decryptWithDigestKey("", "");
        alleleKeys[intConstants[13]] = decryptXor("", "");
        alleleKeys[intConstants[14]] = decryptXor("", "");
        alleleKeys[intConstants[15]] = decryptDes("", "");
        alleleKeys[intConstants[16]] = decryptDes("", "");
        alleleKeys[intConstants[17]] = decryptXor("", "");
        alleleKeys[intConstants[18]] = decryptDes("", "");
    }

    private static String decryptXor(String encryptedData, String key) {
        // Base64-decodes the input, reads the bytes as UTF-8, then XORs each character with the
        // key, cycling through the key.
        String decoded = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedResult = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars;
        int length = (chars = decoded.toCharArray()).length;
        int index;
        for (index = intConstants[0]; isLessThan(index, length); ++index) {
            char c = chars[index];
            // The key position wraps by modulo; with a 3-character key, character 4 uses
            // keyChars[1]. The modulo divides by the key length, so non-empty data needs a
            // non-empty key or an ArithmeticException is thrown.
            decryptedResult.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(decryptedResult);
    }

    private static String decryptDes(String encryptedData, String key) {
        try {
            // Hashes the key text and uses the digest as key material, so any key string yields
            // fixed-length bytes.
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // intConstants[8] is 8, so the digest is cut to the 8 bytes a DES key takes.
            keyBytes = Arrays.copyOf(keyBytes, intConstants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encryptedData, String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // Unlike decryptDes, the digest is used at full length, so its size must be one the
            // chosen cipher accepts.
            byte[] keyBytes = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Decrypt mode, as in decryptDes.
            cipher.init(intConstants[2], key);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Plain less-than test used as the loop bound in decryptXor.
     */
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
}
