/*
 * Adds hive-frame statistics to item tooltips. frameTooltipEvent accepts only non-null stacks
 * whose item is an IHiveFrame and whose item id differs from constants[0]. It adds one gray label
 * line, then stops unless GuiScreen.func_146272_n() returns true. Otherwise it adds one line per
 * statistic, each read through the static getters from the frame's bee modifier. The label strings
 * are built once in the static block from constants, using three decoding helpers, and those
 * helpers also read constants.
 */
package ru.quateria.forestrytechnology.client.handler;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import forestry.api.apiculture.IHiveFrame;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

@Optional.InterfaceList({@Optional.Interface(iface = "forestry.api.apiculture.IHiveFrame", modid = "forestry")})
public class TooltipFrameHandler {

    private static String[] tooltipLabels;

    // Casts the stack's item to IHiveFrame, so callers must have checked the type first. Passes
    // null for the genome arguments and 1.0f as the modifier argument.
    public static float getMutation(ItemStack stack) {
        IHiveFrame frame = (IHiveFrame) stack.func_77973_b();
        return frame.getBeeModifier().getMutationModifier(null, null, 1.0f);
    }

    public static float getProduction(ItemStack stack) {
        IHiveFrame frame = (IHiveFrame) stack.func_77973_b();
        return frame.getBeeModifier().getProductionModifier(null, 1.0f);
    }

    public static float getLifespan(ItemStack stack) {
        IHiveFrame frame = (IHiveFrame) stack.func_77973_b();
        return frame.getBeeModifier().getLifespanModifier(null, null, 1.0f);
    }

    public static float getGeneticDecay(ItemStack stack) {
        IHiveFrame frame = (IHiveFrame) stack.func_77973_b();
        return frame.getBeeModifier().getGeneticDecay(null, 1.0f);
    }

    // Unlike the other getters this does no cast, so it works on any stack.
    public static int getDurability(ItemStack stack) {
        return stack.func_77958_k();
    }

    public static float getFlowering(ItemStack stack) {
        IHiveFrame frame = (IHiveFrame) stack.func_77973_b();
        return frame.getBeeModifier().getFloweringModifier(null, 1.0f);
    }

    public static float getTerritory(ItemStack stack) {
        IHiveFrame frame = (IHiveFrame) stack.func_77973_b();
        return frame.getBeeModifier().getTerritoryModifier(null, 1.0f);
    }


    // Holds the array length, the label indices and the cipher parameters. It must be filled
    // before initTooltipLabels or any decoder runs.
    private static int[] constants;


    static {
        // The order matters here: initTooltipLabels indexes through constants and its decoders
        // read constants, so reversing these calls would leave them reading an unfilled table.
        initConstants();
        initTooltipLabels();
    }

    private static void initConstants() {
        constants = new int[23];
        constants[0] = -" ".length();
        constants[1] = (20 + 138 - -5 + 25 ^ 82 + 0 - 54 + 119) & (0xd6 ^ 0xbc ^ (0x66 ^ 0x23) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x9d ^ 0x98 ^ " ".length();
        constants[6] = 60 + 20 - 37 + 129 ^ 144 + 164 - 154 + 15;
        constants[7] = 0x26 ^ 0x20;
        constants[8] = 0xf9 ^ 0x9c ^ (0x21 ^ 0x43);
        constants[9] = 0xfa ^ 0x9c ^ (0x41 ^ 0x2f);
        constants[10] = 0x9d ^ 0x94;
        constants[11] = 0xea ^ 0x8b ^ (0x7e ^ 0x15);
        constants[12] = 0x26 ^ 0x4e ^ (0xd6 ^ 0xb5);
        constants[13] = 0xa8 ^ 0xbf ^ (0x88 ^ 0x93);
        constants[14] = 0x3a ^ 0x37;
        constants[15] = 9 ^ 7;
        constants[16] = 0x76 ^ 0x79;
        constants[17] = 0xb6 ^ 0xa6;
        constants[18] = 0x1d ^ 0x20 ^ (0x34 ^ 0x18);
        constants[19] = 0x1e ^ 0x11 ^ (0x66 ^ 0x7b);
        constants[20] = 0xcb ^ 0xc2 ^ (0x7a ^ 0x60);
        constants[21] = 0x41 ^ 0xe ^ (0xc8 ^ 0x93);
        constants[22] = 0xb9 ^ 0xac;
    }


    private static void initTooltipLabels() {
        // Each slot is filled by one of three decoders. The two cipher-based decoders store null
        // for a label they fail to decode.
        tooltipLabels = new String[constants[22]];
        tooltipLabels[constants[1]] = decryptDes("", "");
        tooltipLabels[constants[2]] = decryptDes("", "");
        tooltipLabels[constants[3]] = decodeXor("", "");
        tooltipLabels[constants[4]] = decodeXor("", "");
        tooltipLabels[constants[5]] = decodeXor("", "");
        tooltipLabels[constants[6]] = decryptDes("", "");
        tooltipLabels[constants[7]] = decryptDesEmptyKey("", "");
        tooltipLabels[constants[8]] = decryptDes("", "");
        tooltipLabels[constants[9]] = decodeXor("", "");
        tooltipLabels[constants[10]] = decryptDes("", "");
        tooltipLabels[constants[11]] = decodeXor("", "");
        tooltipLabels[constants[12]] = decodeXor("", "");
        tooltipLabels[constants[13]] = decryptDes("", "");
        tooltipLabels[constants[14]] = decryptDesEmptyKey("", "");
        tooltipLabels[constants[15]] = decryptDes("", "");
        tooltipLabels[constants[16]] = decodeXor("", "");
        tooltipLabels[constants[17]] = decryptDes("", "");
        tooltipLabels[constants[18]] = decryptDes("", "");
        tooltipLabels[constants[19]] = decryptDesEmptyKey("", "");
        tooltipLabels[constants[20]] = decryptDesEmptyKey("", "");
        tooltipLabels[constants[21]] = decryptDesEmptyKey("", "");
    }


    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void frameTooltipEvent(ItemTooltipEvent event) {
        ItemStack stack = event.itemStack;
        // The guard rejects null stacks, items that are not hive frames, and the one item whose id
        // equals constants[0].
        if (!(isNotNull(stack) && stack.func_77973_b() instanceof IHiveFrame && isNotEqual(Item.func_150891_b(stack.func_77973_b()), constants[0]))) {
            return;
        }
        // This line is always added once the guard passes. The statistic lines below depend on the
        // func_146272_n check.
        event.toolTip.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a(tooltipLabels[constants[1]]));
        if (!GuiScreen.func_146272_n()) {
            return;
        }
        // Any Throwable from a getter or lookup abandons the remaining lines. Lines already added
        // to the tooltip stay.
        try {
            // Each line joins a translated label, a separator label, gray formatting and the
            // value. Only the durability line has no extra label between the colour and the value.
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[2]]) + tooltipLabels[constants[3]] + EnumChatFormatting.GRAY + getDurability(stack));
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[4]]) + tooltipLabels[constants[5]] + EnumChatFormatting.GRAY + tooltipLabels[constants[6]] + getTerritory(stack));
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[7]]) + tooltipLabels[constants[8]] + EnumChatFormatting.GRAY + tooltipLabels[constants[9]] + getMutation(stack));
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[10]]) + tooltipLabels[constants[11]] + EnumChatFormatting.GRAY + tooltipLabels[constants[12]] + getLifespan(stack));
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[13]]) + tooltipLabels[constants[14]] + EnumChatFormatting.GRAY + tooltipLabels[constants[15]] + getProduction(stack));
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[16]]) + tooltipLabels[constants[17]] + EnumChatFormatting.GRAY + tooltipLabels[constants[18]] + getFlowering(stack));
            event.toolTip.add(StatCollector.func_74838_a(tooltipLabels[constants[19]]) + tooltipLabels[constants[20]] + EnumChatFormatting.GRAY + tooltipLabels[constants[21]] + getGeneticDecay(stack));
        } catch (Throwable throwable) {
            return;
        }
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isNotNull(Object item) {
        return item != null;
    }

    // Hashes the key's UTF-8 bytes and cuts the digest to constants[9] bytes to form a DES key. It
    // then decrypts the Base64-decoded input in cipher mode constants[3] and reads the result as
    // UTF-8. Any exception is printed and yields null.
    private static String decryptDes(String encoded, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            keyBytes = sha.digest(keyBytes);
            // Arrays.copyOf truncates a longer digest to the requested length, and zero-pads a
            // shorter one.
            keyBytes = Arrays.copyOf(keyBytes, constants[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Follows the same steps as decryptDes, except that the full digest is the key with no
    // truncation. Failures likewise print the exception and return null.
    private static String decryptDesEmptyKey(String encoded, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            keyBytes = sha.digest(keyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input to UTF-8 text, then XORs each character with a key character. Both
    // indices advance together and the modulo makes the key repeat. For example, a three-character
    // key wraps back to its first character every three characters.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[1];
        while (isLess(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(builder);
    }
}
