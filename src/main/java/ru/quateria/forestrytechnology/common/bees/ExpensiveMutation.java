/*
 * Registers Forestry bee mutations and provides one IBeeMutation implementation. When the class
 * loads, a static block fills a table of small integers and then a string table whose entries name
 * parent species and blocks; each entry comes from Base64 decoding followed by an XOR, DES or AES
 * step. mutate and mutateMisc read those entries, look up parents through Allele and result
 * genomes through Genomes, and register mutations through Forestry's mutation factory, adding a
 * biome or block requirement to some. ExpensiveMutation instances instead register themselves in
 * their constructor and compute their chance from the housing and beekeeping-mode modifiers.
 */
package ru.quateria.forestrytechnology.common.bees;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeeMutation;
import forestry.api.apiculture.IBeeMutationCustom;
import forestry.api.apiculture.IBeeRoot;
import forestry.api.genetics.IAllele;
import forestry.api.genetics.IAlleleSpecies;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraftforge.common.BiomeDictionary;

import ru.quateria.forestrytechnology.common.utils.helpers.ForestryUtils;

/**
 * A mutation whose chance is the base chance scaled by every modifier, applied only when the two
 * bees are exactly this pair of parents in either order.
 */
public class ExpensiveMutation implements IBeeMutation {

    private final IAlleleBeeSpecies mom;
    private final IAlleleBeeSpecies dad;
    /**
     * Allele array for the offspring. It is stored and returned by reference, so changes made by a
     * caller to this array are seen by the mutation.
     */
    private final IAllele[] template;

    private final float baseChance;
    /**
     * Instance initializers run after the static block, so intConstants is filled here; slot 0
     * holds 0, making this false for every instance.
     */
    private final boolean secret = intConstants[0] != 0;

    public float getChance(IBeeHousing housing, IAlleleBeeSpecies allele0, IAlleleBeeSpecies allele1, IBeeGenome genome0, IBeeGenome genome1) {
        float result = 0.0F;
        float chance = this.baseChance;
        // Matches the pair in either order by UID. isPartner is checked first because getPartner
        // falls back to mom when allele0 is neither parent.
        if (isPartner(allele0) && getPartner(allele0).getUID().equals(allele1.getUID())) {
            float housingModifier = 1.0F;

            for(IBeeModifier beeModifier : housing.getBeeModifiers()) {
                // Each housing modifier scales the product. An empty modifier list leaves the
                // factor at 1.
                housingModifier *= beeModifier.getMutationModifier(genome0, genome1, chance);
            }

            float beeModifier = BeeManager.beeRoot.getBeekeepingMode(housing.getWorld()).getBeeModifier().getMutationModifier(genome0, genome1, chance);
            // Math.round yields a whole number, which is then cast back to float. For example,
            // base 7 with a housing product of 1.1 and a mode factor of 1.0 gives 7.7, which
            // rounds to 8.0.
            result = (float)Math.round(chance * housingModifier * beeModifier);
        }
        return result;
    }

    /**
     * Fields are assigned before registerMutation is called, so the registered object is fully set
     * up. Constructing an instance always adds it to the bee root.
     */
    public ExpensiveMutation(IAlleleBeeSpecies parent1, IAlleleBeeSpecies parent2, IAllele[] result, float chance) {
        this.mom = parent1;
        this.dad = parent2;
        this.template = result;
        this.baseChance = chance;
        BeeManager.beeRoot.registerMutation(this);
    }

    @Override
    public IAlleleSpecies getAllele0() {
        return this.mom;
    }

    @Override
    public IAlleleSpecies getAllele1() {
        return this.dad;
    }

    public IAllele[] getTemplate() {
        return this.template;
    }

    public float getBaseChance() {
        return this.baseChance;
    }

    public Collection<String> getSpecialConditions() {
        return new ArrayList<>();
    }

    @Override
    public IBeeRoot getRoot() {
        return BeeManager.beeRoot;
    }

    /**
     * True when the allele's UID equals either parent's UID.
     */
    public boolean isPartner(IAllele other) {
        return this.mom.getUID().equals(other.getUID()) || this.dad.getUID().equals(other.getUID());
    }

    /**
     * Returns dad for mom's UID and mom for anything else. If both parents share a UID, the result
     * is dad.
     */
    public IAllele getPartner(IAllele me) {
        return me.getUID().equals(this.mom.getUID()) ? this.dad : this.mom;
    }

    public boolean isSecret() {
        return this.secret;
    }

    /**
     * Mutations are created through Forestry's factory with an integer chance. The returned
     * IBeeMutationCustom lets callers add conditions to them.
     */
    private static IBeeMutationCustom registerBee(IAlleleBeeSpecies parent1, IAlleleBeeSpecies parent2, IAllele[] result, int chance) {
        return BeeManager.beeMutationFactory.createMutation(parent1, parent2, result, chance);
    }

    /**
     * Registers six mutations at chance 1, with parents and resource names read from stringTable
     * entries 0 to 21. Each must follow class initialization, which is automatic on the first
     * static call.
     */
    public static void mutate() throws Throwable {
        //Balanced
        IAlleleBeeSpecies parent1 = Allele.getMagicSpecies(stringTable[0]);
        IAlleleBeeSpecies parent2 = Allele.getMagicSpecies(stringTable[1]);
        IBeeMutationCustom beeMutation = registerBee(parent1, parent2, Genomes.getBalanced(), intConstants[1]);
        // Limits the first mutation to biomes tagged MAGICAL.
        beeMutation.restrictBiomeType(new BiomeDictionary.Type[]{BiomeDictionary.Type.MAGICAL});
        //Blood
        parent1 = Allele.getExtraSpecies(stringTable[2]);
        parent2 = Allele.getMagicSpecies(stringTable[3]);
        beeMutation = registerBee(parent1, parent2, Genomes.getBlood(), intConstants[1]);
        // The remaining mutations each require a block found by ForestryUtils.getBlock from two
        // table entries. The second requireResource argument comes from the int table: 1, 4, 0, 0
        // and 2 in turn.
        beeMutation.requireResource(ForestryUtils.getBlock(stringTable[4], stringTable[5]), intConstants[1]);
        //Thaumic
        parent1 = Allele.getMagicSpecies(stringTable[6]);
        parent2 = Allele.getMagicSpecies(stringTable[7]);
        beeMutation = registerBee(parent1, parent2, Genomes.getThaumic(), intConstants[1]);
        beeMutation.requireResource(ForestryUtils.getBlock(stringTable[8], stringTable[9]), intConstants[4]);
        //Botanic
        parent1 = Allele.getMagicSpecies(stringTable[10]);
        parent2 = Allele.getExtraSpecies(stringTable[11]);
        beeMutation = registerBee(parent1, parent2, Genomes.getBotanic(), intConstants[1]);
        beeMutation.requireResource(ForestryUtils.getBlock(stringTable[12], stringTable[13]), intConstants[0]);
        //TerraSteel
        parent1 = Allele.getFTechSpecies(stringTable[14]);
        parent2 = Allele.getMagicSpecies(stringTable[15]);
        beeMutation = registerBee(parent1, parent2, Genomes.getTerraSteel(), intConstants[1]);
        beeMutation.requireResource(ForestryUtils.getBlock(stringTable[16], stringTable[17]), intConstants[0]);
        //Chaotic
        parent1 = Allele.getMagicSpecies(stringTable[18]);
        parent2 = Allele.getMagicSpecies(stringTable[19]);
        beeMutation = registerBee(parent1, parent2, Genomes.getChaotic(), intConstants[1]);
        beeMutation.requireResource(ForestryUtils.getBlock(stringTable[20], stringTable[21]), intConstants[2]);
    }

    /**
     * Registers one more mutation from entries 22 and 23 at chance 2, with no added condition.
     */
    public static void mutateMisc() throws Throwable {
        //Iridium
        IAlleleBeeSpecies parent1 = Allele.getExtraSpecies(stringTable[22]);
        IAlleleBeeSpecies parent2 = Allele.getExtraSpecies(stringTable[23]);
        registerBee(parent1, parent2, Genomes.getIridium(), intConstants[2]);
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key, cycling
     * through the key from position 0.
     */
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();

        char[] xorKey = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] x = str.toCharArray();
        // With a key of length 3, characters 0 to 4 use key positions 0, 1, 2, 0, 1.
        for (char c : x) {
            decrypted.append((char) (c ^ xorKey[keyIndex++ % xorKey.length]));
        }
        return String.valueOf(decrypted);
    }

    /**
     * Builds a DES key by hashing the secret and keeping the first 8 bytes of the digest, then
     * decrypts the Base64-decoded input.
     */
    private static String decryptDes(String strToDecrypt, String secret) {
        try {
            // Arrays.copyOf trims the digest to 8 bytes, or pads it with zeros if shorter, because
            // that is the DES key length.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The value 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as a bad key, bad padding or bad Base64, prints the trace and
            // yields null instead of throwing. The table entry then holds null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as decryptDes, except that the whole digest becomes the key and the cipher and
     * digest names are given as strings. It also returns null on any exception.
     */
    private static String decryptAes(String strToDecrypt, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int[] intConstants;
    private static String[] stringTable;

    static {
        // The int table must be filled first, because initStringTable uses it for the array size
        // and indexes, and the decode methods read it for the key index and cipher mode.
        initIntConstants();
        initStringTable();
    }

    // Index and numeric constants used throughout the class
    private static void initIntConstants() {
        // Slot i holds i for i from 0 to 24, so intConstants[24] gives the 24-entry size of
        // stringTable.
        intConstants = new int[25];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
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
        intConstants[20] = 20;
        intConstants[21] = 21;
        intConstants[22] = 22;
        intConstants[23] = 23;
        intConstants[24] = 24;
    }

    /**
     * Fills indexes 0 to 23, each by one of the three decoders. These are exactly the indexes that
     * mutate and mutateMisc read.
     */
    private static void initStringTable() {
        stringTable = new String[intConstants[24]];
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = decryptAes("", "");
        stringTable[intConstants[2]] = decryptAes("", "");
        stringTable[intConstants[3]] = decodeXor("", "");
        stringTable[intConstants[4]] = decryptDes("", "");
        stringTable[intConstants[5]] = decryptDes("", "");
        stringTable[intConstants[6]] = decryptDes("", "");
        stringTable[intConstants[7]] = decodeXor("", "");
        stringTable[intConstants[8]] = decryptAes("", "");
        stringTable[intConstants[9]] = decryptDes("", "");
        stringTable[intConstants[10]] = decodeXor("", "");
        stringTable[intConstants[11]] = decryptAes("", "");
        stringTable[intConstants[12]] = decryptDes("", "");
        stringTable[intConstants[13]] = decryptAes("", "");
        stringTable[intConstants[14]] = decryptDes("", "");
        stringTable[intConstants[15]] = decryptAes("", "");
        stringTable[intConstants[16]] = decryptAes("", "");
        stringTable[intConstants[17]] = decryptDes("", "");
        stringTable[intConstants[18]] = decryptAes("", "");
        stringTable[intConstants[19]] = decodeXor("", "");
        stringTable[intConstants[20]] = decodeXor("", "");
        stringTable[intConstants[21]] = decodeXor("", "");
        stringTable[intConstants[22]] = decryptDes("", "");
        stringTable[intConstants[23]] = decodeXor("", "");
    }
}
