/*
 * Registers the mod's bee content in post-init. A static initializer fills a table of ints and
 * then a table of strings decoded from Base64 text, and every item name and mod ID used here is
 * read from that string table at an index taken from the int table. init looks up three items,
 * prepares genes, then registers species, mutations and a centrifuge recipe only when the matching
 * mods are loaded.
 */
package ru.quateria.forestrytechnology.common.bees;

import com.google.common.collect.ImmutableMap;

import cpw.mods.fml.common.Loader;

import forestry.api.recipes.RecipeManagers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.common.item.ModItems;
import ru.quateria.forestrytechnology.common.utils.helpers.ForestryUtils;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.ItemWispEssence;

public class BeesRegister {
    /**
     * Null until init runs; each is filled by an item lookup through the decoded name pairs.
     */
    public static Item itemForestryHoney, itemForestryComb, itemForestryHoneyDew;

    /**
     * Species and mutations are registered in two groups, each gated by its own mod check, so
     * either group, both or neither may run.
     */
    public static void init() throws Throwable {

        // Each lookup takes two decoded strings at adjacent indices in the string table.
        itemForestryComb = ForestryUtils.getItem(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]]);
        itemForestryHoney = ForestryUtils.getItem(decodedStrings[intConstants[2]], decodedStrings[intConstants[3]]);
        itemForestryHoneyDew = ForestryUtils.getItem(decodedStrings[intConstants[4]], decodedStrings[intConstants[5]]);

        // Genes are prepared before either species group is registered.
        Allele.prepareGenes();
        // Both mods must be loaded; the centrifuge recipe is added only in this branch.
        if (Loader.isModLoaded(decodedStrings[intConstants[6]]) && Loader.isModLoaded(decodedStrings[intConstants[7]]))
        {
            GreedyBeeSpecies.buzz();
            ExpensiveMutation.mutate();
            registerRecipe();
        }

        if (Loader.isModLoaded(decodedStrings[intConstants[8]])) {
            GreedyBeeSpecies.buzzMisc();
            ExpensiveMutation.mutateMisc();
        }
    }

    /**
     * Adds one centrifuge recipe that turns the mod's comb into wisp essence, always produced,
     * plus a Forestry item with a 90 percent chance.
     */
    private static void registerRecipe() throws Throwable {

        // The aspects are written onto this stack before it becomes a key in the product map, so
        // the recipe output carries them.
        ItemStack essentia = new ItemStack(ConfigItems.itemWispEssence);

        ((ItemWispEssence) essentia.func_77973_b()).setAspects(essentia, new AspectList().add(Aspect.AURA, intConstants[2]));

        // The first argument is the processing time, then the input stack of count intConstants[1]
        // and damage intConstants[0], then each product mapped to its chance.
        RecipeManagers.centrifugeManager.addRecipe(intConstants[1],
                new ItemStack(ModItems.itemBeesComb, intConstants[1], intConstants[0]),
                ImmutableMap.of(essentia, 1.0f, new ItemStack(ForestryUtils.getItem(decodedStrings[intConstants[9]], decodedStrings[intConstants[10]])), 0.9f));

    }

    /**
     * The text is Base64-decoded first; then each char is XORed with a key char, and the key index
     * wraps, so with a three-char key the fourth char reuses the key char of the first.
     */
    private static String xorDecode(String message, String key) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder res = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j=intConstants[0];
        for (char c : message.toCharArray()) {
            res.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(res);
    }


    /**
     * On any exception the stack trace is printed and null is returned, so the caller stores null
     * in that table slot.
     */
    private static String decryptDes(String strToDecrypt, String key)
    {
        try
        {
            // The key digest is cut or zero-padded to intConstants[8] bytes before use as a DES
            // key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Uses the whole digest of the key as key material; like decryptDes, any failure yields null.
     */
    private static String decryptWithDigestKey(String strToDecrypt, String key)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Indexes used across the class instead of literals; it must be filled before any decoder or
     * init runs.
     */
    private static int[] intConstants;

    private static void initIntConstants()
    {
        int i = 12;
        intConstants = new int[i];
        intConstants[0] = (0x5c ^ 0x4f) & ~(0x93 ^ 0x80);
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 0xa8 ^ 0xac;
        intConstants[5] = 0x47 ^ 0x42;
        intConstants[6] = 0 ^ 6;
        intConstants[7] = 0xe0 ^ 0x95 ^ 0xe8 ^ 0x9a;
        intConstants[8] = 0x37 ^ 2 ^ 0x44 ^ 0x79;
        intConstants[9] = 0x7b ^ 0x72;
        intConstants[10] = 0xfb ^ 0x82 ^ 0xfe ^ 0x8d;
        intConstants[11] = 58 + 2 + 29 + 45 ^ 24 + 74 - 31 + 74;
    }

    private static String[] decodedStrings;

    /**
     * Every slot is filled by one of the three decoders, so a slot is null wherever its decoder
     * failed.
     */
    private static void initDecodedStrings()
    {
        int i = 11;
        decodedStrings = new String[i];
        decodedStrings[intConstants[0]] = decryptWithDigestKey("","");
        decodedStrings[intConstants[1]] = decryptDes("","");
        decodedStrings[intConstants[2]] = decryptDes("","");
        decodedStrings[intConstants[3]] = decryptWithDigestKey("","");
        decodedStrings[intConstants[4]] = xorDecode("","");
        decodedStrings[intConstants[5]] = xorDecode("","");
        decodedStrings[intConstants[6]] = xorDecode("","");
        decodedStrings[intConstants[7]] = decryptDes("","");
        decodedStrings[intConstants[8]] = xorDecode("","");
        decodedStrings[intConstants[9]] = decryptDes("","");
        decodedStrings[intConstants[10]] = decryptWithDigestKey("","");
    }

    // The number table must exist before the strings are decoded, since the decoders index into it.
    static {
        BeesRegister.initIntConstants();
        BeesRegister.initDecodedStrings();
    }
}
