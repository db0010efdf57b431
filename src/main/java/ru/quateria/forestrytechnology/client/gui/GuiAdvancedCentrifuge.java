/*
 * Draws the advanced centrifuge screen. It draws a background texture, an energy bar scaled from
 * the tile's stored and capacity values, and a localized title, and it shows a three-line energy
 * tooltip when the mouse is over the bar area. Sizes, offsets and indices come from the static
 * ints table, and text fragments come from the strings table; both are filled once at class load.
 * Each string is Base64-decoded and then either XORed with a cycling key or decrypted with a key
 * built from a message digest. Drawing methods only read these tables and the tile.
 */
package ru.quateria.forestrytechnology.client.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;
import ru.quateria.forestrytechnology.common.utils.helpers.LocalizationManager;

public class GuiAdvancedCentrifuge extends BaseGui {
    /**
     * Field initializers run after super(baseContainer) returns, so getContainer() is read only
     * once BaseGui's constructor has finished; the cast throws ClassCastException if getTe()
     * returns another type.
     */
    private final TileAdvancedCentrifuge tile = (TileAdvancedCentrifuge) getContainer().getTe();

    private static int[] ints;

    private static void initInts() {
        // There are seventeen slots, each evaluated once; slots 6, 7 and 8 are the lengths of
        // one-, two- and three-space strings, so they hold 1, 2 and 3.
        ints = new int[17];
        ints[0] = 92 + 57 - 19 + 58;
        ints[1] = 64 + 19 - 79 + 144 + (0x26 ^ 0x5B) - (190 + 100 - 195 + 98) + (0x75 ^ 0x14);
        ints[2] = 0x65 ^ 0x32 ^ (0x15 ^ 0x44);
        ints[3] = 0x3F ^ 0x32;
        ints[4] = 0x88 ^ 0x9B;
        ints[5] = (0xB6 ^ 0x9D ^ (0x95 ^ 0x88)) & (151 + 61 - 161 + 105 ^ 139 + 88 - 70 + 13 ^ -" ".length());
        ints[6] = " ".length();
        ints[7] = "  ".length();
        ints[8] = "   ".length();
        ints[9] = 0x4B ^ 0x24 ^ (0xEC ^ 0x87);
        ints[10] = 107 + 82 - 8 + 10 ^ 136 + 59 - 87 + 78;
        ints[11] = 39 + 68 - -130 + 6 + (53 + 54 - 38 + 154) - (~0x601 & 0x7CD) + (213 + 102 - 105 + 33);
        ints[12] = 52 + 80 - 125 + 136 ^ 1 + 21 - -1 + 113;
        ints[13] = 128 + 42 - 57 + 74 ^ 92 + 60 - 44 + 57;
        ints[14] = -(~0x6444 & 0x6E74) & (~0x2410 & 0x406E7F);
        ints[15] = 0x5C ^ 0x65 ^ (4 ^ 0x35);
        ints[16] = 0x8B ^ 0x82;
    }

    private static String[] strings;

    static {
        // initInts must run first, because initStrings sizes its array from ints[16] and indexes
        // every slot through ints.
        initInts();
        initStrings();
    }

    private static void initStrings() {
        // Each entry is decoded once here and later read by index; a decoding helper that fails
        // leaves null in its slot.
        strings = new String[ints[16]];
        strings[ints[5]] = decodeXor("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[7]] = decodeXor("", "");
        strings[ints[8]] = decryptDes("", "");
        strings[ints[9]] = decryptWithDigestKey("", "");
        strings[ints[10]] = decryptWithDigestKey("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[12]] = decodeXor("", "");
        strings[ints[15]] = decryptDes("", "");
    }

    // Base64-decodes the input and XORs each char with the repeating key.
    private static String decodeXor(String encoded, String key) {
        // The Base64 bytes are turned into UTF-8 text first, so the XOR below works on chars, not
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[5];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[5];

        while(isLessThan(i, length)) {
            char c = chars[i];
            // The key index wraps by modulo, so a three-char key repeats: the fifth character
            // (index 4) uses key char 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(builder);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // ints[7] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception from key setup, Base64 or decryption is printed and becomes null, so
            // class loading goes on; a null later appended by StringBuilder shows as "null".
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static int compare(double a, double b) {
        // NaN in either argument falls through to -1, so isPositive rejects it.
        return (a > b) ? 1 : ((a == b) ? 0 : -1);
    }

    private boolean isMouseInRect(int mouseX, int mouseY, int left, int right, int top, int bottom) {
        int result;
        // Bounds are inclusive and shifted by field_147003_i and field_147009_r, so left, right,
        // top and bottom are relative to the GUI's origin.
        if (isGreaterOrEqual(mouseX, field_147003_i + left) && isLessOrEqual(mouseX, field_147003_i + right) && isGreaterOrEqual(mouseY, field_147009_r + top) && isLessOrEqual(mouseY, field_147009_r + bottom)) {
            result = ints[6];
        } else {
            result = ints[5];
        }

        // Returns the low bit of the chosen slot; ints[6] is 1, so a point inside the rectangle
        // yields true.
        return (result & 1) != 0;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Unlike decryptWithDigestKey, the digest is cut to ints[15] bytes with Arrays.copyOf
            // before it becomes the DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String formatUS(Object... args) {
        // Formatting with Locale.US keeps the number text independent of the player's default
        // locale.
        return String.format(Locale.US, strings[ints[15]], args);
    }

    public GuiAdvancedCentrifuge(BaseContainer baseContainer) {
        super(baseContainer);
        // These two values are the width and height later passed to the background draw in
        // func_146976_a.
        field_146999_f = ints[0];
        field_147000_g = ints[1];
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Left and top share ints[2], the same offset at which the energy bar is drawn.
        if (isMouseInRect(mouseX, mouseY, ints[2], ints[3], ints[2], ints[4])) {
            List<String> list = new ArrayList<String>();
            list.add(strings[ints[5]]);
            // Energy is cast to int before formatting, so fractions are truncated: 12.9 shows as
            // 12.
            list.add(String.valueOf(new StringBuilder().append(strings[ints[6]]).append(this.formatUS((int) tile.getEnergyUsed())).append(strings[ints[7]])));
            // Stored and capacity are joined with fragments 8, 9 and 10 into one tooltip line.
            list.add(String.valueOf(new StringBuilder().append(strings[ints[8]]).append(this.formatUS((int) tile.getEnergyStored())).append(strings[ints[9]]).append(this.formatUS((int) tile.getEnergyCapacity())).append(strings[ints[10]])));
            drawHoveringText(list, mouseX, mouseY, field_146289_q);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(getTexture(strings[ints[2]]));
        func_73729_b(field_147003_i, field_147009_r, ints[5], ints[5], field_146999_f, field_147000_g);
        // compare returns 1 only when stored is above 0, so an empty or NaN store skips the bar.
        if (isPositive(compare(tile.getEnergyStored(), 0.0))) {
            // The fill scales to at most 13 while stored does not exceed capacity: 500 of 1000
            // gives 6.5, truncated to 6.
            int energyHeight = (int) (tile.getEnergyStored() * 13.0 / tile.getEnergyCapacity());
            // The bar reads texture region ints[11], ints[5] at width ints[12] and is drawn at the
            // same ints[2] offset the tooltip checks.
            func_73729_b(field_147003_i + ints[2], field_147009_r + ints[2], ints[11], ints[5], ints[12], energyHeight);
        }
        // The title key strings[ints[12]] is localized on every frame; ints[14] is passed as the
        // last draw argument.
        field_146289_q.func_78276_b(LocalizationManager.getLocalizedString(strings[ints[12]]), field_147003_i + ints[13], field_147009_r + ints[2], ints[14]);
    }
}
