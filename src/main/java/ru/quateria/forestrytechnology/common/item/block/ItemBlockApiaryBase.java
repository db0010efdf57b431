/*
 * Item form of an apiary block, where metadata 0, 1 and 2 stand for three tiers. The metadata
 * picks the rarity, the number at the end of the unlocalized name and the tooltip lines. Each
 * tier's tooltip inserts that tier's energy use from ConfigHandler. Strings are decoded at runtime
 * by three private helpers, and most tooltip lines pass through addStringToTooltip, which applies
 * one more regex replacement.
 */
package ru.quateria.forestrytechnology.common.item.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;

public class ItemBlockApiaryBase extends ItemBlock {

    public ItemBlockApiaryBase(Block block) {
        super(block);
        this.func_77627_a(true);
        this.func_77656_e(0);
    }

    /**
     * Returns the damage unchanged, so the stack's damage value becomes the metadata of the placed
     * block.
     */
    @Override
    public int func_77647_b(int damage) {
        return damage;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        // 0 is uncommon, 1 rare and 2 epic; any other value falls through to the superclass
        // rarity.
        switch (stack.func_77960_j()) {
            case 0:
                return EnumRarity.uncommon;
            case 1:
                return EnumRarity.rare;
            case 2:
                return EnumRarity.epic;
        }

        return super.func_77613_e(stack);
    }

    /**
     * Hashes the key and keeps the first 8 digest bytes as the DES key, then decrypts the Base64
     * text; any failure prints the trace and yields null.
     */
    private static String decryptDesHashed(String message, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDesHashed, but the full digest is the key; failure also yields null.
     */
    private static String decryptWithDigestKey(String message, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each char with the key chars in a cycle, so with a
     * 2-char key the chars alternate between key[0] and key[1].
     */
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = 0;
        for (char c : input.toCharArray()) {
            sb.append((char) (c ^ keyChars[k++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Appends the raw metadata to the base name plus a decoded piece, so metadata 2 gives a
        // name ending in "2".
        return super.func_77658_a() + decryptDesHashed("", "") +
                stack.func_77960_j();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List toolTip, boolean advanced) {
        // Metadata outside 0 to 2 matches no case and adds no lines; case 2 has no break because
        // it is the last case.
        switch (stack.func_77960_j())
        {
            case 0:
                // replaceAll reads its first argument as a regex and puts the configured energy
                // value in as text, so a value of 500 shows up as "500".
                addStringToTooltip(StatCollector.func_74838_a(decryptDesHashed("", "")).replaceAll(decryptDesHashed("", ""), String.valueOf(ConfigHandler.apiaryEnergyUsedFirstLevel)), toolTip);
                addStringToTooltip(StatCollector.func_74838_a(decodeXor("", "")), toolTip);
                addStringToTooltip(StatCollector.func_74838_a(decryptDesHashed("", "")), toolTip);
                // This line is added as it is, without localization or the extra replacement from
                // addStringToTooltip.
                toolTip.add(decryptWithDigestKey("", ""));
                addStringToTooltip(StatCollector.func_74838_a(decryptWithDigestKey("", "")), toolTip);
                break;
            case 1:
                // The same pattern as tier 0, but the value comes from the second-level energy
                // setting.
                addStringToTooltip(StatCollector.func_74838_a(decryptDesHashed("", "")).replaceAll(decodeXor("", ""), String.valueOf(ConfigHandler.apiaryEnergyUsedSecondLevel)), toolTip);
                addStringToTooltip(StatCollector.func_74838_a(decryptWithDigestKey("", "")), toolTip);
                addStringToTooltip(StatCollector.func_74838_a(decryptDesHashed("", "")), toolTip);
                // As in tier 0, one line skips localization and the extra replacement.
                toolTip.add(decryptDesHashed("", ""));
                addStringToTooltip(StatCollector.func_74838_a(decodeXor("", "")), toolTip);
                break;
            case 2:
                // Tier 2 reads the third-level energy setting.
                addStringToTooltip(StatCollector.func_74838_a(decryptDesHashed("", "")).replaceAll(decryptDesHashed("", ""), String.valueOf(ConfigHandler.apiaryEnergyUsedThirdLevel)), toolTip);
                addStringToTooltip(StatCollector.func_74838_a(decryptWithDigestKey("", "")), toolTip);
                addStringToTooltip(StatCollector.func_74838_a(decryptWithDigestKey("", "")), toolTip);
                toolTip.add(decryptWithDigestKey("", ""));
                addStringToTooltip(StatCollector.func_74838_a(decryptDesHashed("", "")), toolTip);
        }
    }

    /**
     * Applies a regex replaceAll to each line before adding it, so characters in the decoded
     * pattern that have regex meaning are not matched literally.
     */
    private void addStringToTooltip(String line, List<String> tooltip) {
        tooltip.add(line.replaceAll(decryptWithDigestKey("", ""), decodeXor("", "")));
    }
}
