/*
 * Provides one comb item whose damage value picks an EnumBeesComb entry, and that entry supplies
 * the tint colours and the name prefix. Drawing uses two passes. Each pass has its own icon from
 * the shared icons array, which func_94581_a fills on the client before getIcon is used. The
 * registry name, the icon names and the name suffix are built at runtime by the private decoding
 * helpers. The creative list holds one stack per entry that is not secret.
 */
package ru.quateria.forestrytechnology.common.item;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import forestry.api.core.Tabs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class ItemBeesComb extends Item {
    /**
     * Index 0 is the base-pass icon and index 1 the second-pass icon; every comb shares these two
     * and differs only by tint.
     */
    private final IIcon[] icons = new IIcon[2];

    /**
     * Out-of-range metadata falls back to entry 0, so meta -1 or 99 both give VALUES[0] instead of
     * throwing.
     */
    public EnumBeesComb getComb(int meta) {
        return EnumBeesComb.VALUES[meta < 0 || meta >= EnumBeesComb.VALUES.length ? 0 : meta];
    }

    public ItemBeesComb() {
        this.func_77627_a(true);
        this.func_77656_e(0);
        this.func_77637_a(Tabs.tabApiculture);
        // Registers the item under a name decoded at construction time, so construction must
        // happen during item registration.
        GameRegistry.registerItem(this, decryptDesHashed("", ""));
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key chars in turn, wrapping
     * round; with a 3-char key the fourth char uses key[0], since k % 3 is 0.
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

    /**
     * The key is hashed and the digest cut to its first 8 bytes for the DES key; any failure
     * prints the stack trace and returns null rather than throwing.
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
     * Same flow as decryptDesHashed, but the whole digest is used as the key; on failure it also
     * returns null.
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
     * Returns true so that, together with getRenderPasses returning 2, the item is drawn in two
     * tinted passes.
     */
    @SideOnly(Side.CLIENT)
    public boolean func_77623_v() {
        return true;
    }

    @SideOnly(Side.CLIENT)
    public int func_82790_a(ItemStack itemStack, int renderPass) {
        // The metadata goes through getComb, so a bad value is drawn in entry 0's colours.
        EnumBeesComb comb = getComb(itemStack.func_77960_j());
        if (renderPass == 0) {
            return comb.primaryColor;
        } else {
            // Any pass other than 0 gets the secondary colour.
            return comb.secondaryColor;
        }
    }

    /**
     * The stack is ignored; only the pass number picks the icon.
     */
    @Override
    public IIcon getIcon(ItemStack stack, int pass) {
        if (pass == 0) {
            return this.icons[0];
        } else {
            return this.icons[1];
        }
    }

    @Override
    public int getRenderPasses(int metadata) {
        return 2;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        icons[0] = iconRegister.func_94245_a(decryptWithDigestKey("", ""));
        icons[1] = iconRegister.func_94245_a(decryptWithDigestKey("", ""));
    }

    /**
     * The name is the comb entry's name plus a decoded suffix, so out-of-range metadata is named
     * like entry 0.
     */
    @Override
    public String func_77667_c(ItemStack itemStack) {
        return getComb(itemStack.func_77960_j()).getName() + decodeXor("", "");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        for (int i = 0; i < EnumBeesComb.VALUES.length; i++) {
            EnumBeesComb comb = EnumBeesComb.VALUES[i];
            if (!comb.isSecret()) {
                // The metadata i equals the enum index, so getComb(i) maps back to this entry;
                // secret entries are left out of the list but still resolve by metadata.
                list.add(new ItemStack(this, 1, i));
            }
        }
    }
}
