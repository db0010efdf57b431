/*
 * Draws the screen for a TileAdvancedStill and builds its hover tooltips. The static block fills
 * an integer table first and then a string table, because the string setup reads indices from the
 * integer table. Those tables supply every layout offset, texture name, text piece and format
 * pattern. Each background pass draws a base image, an energy bar scaled to the tile's stored
 * energy, both fluid tanks through a WidgetFluidLevel, and a localized title. Each frame then
 * tests the mouse against three regions in turn and shows a tooltip for the first one it is
 * inside.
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

import ru.quateria.forestrytechnology.client.gui.widget.WidgetFluidLevel;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedStill;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.utils.helpers.LocalizationManager;

public class GuiAdvancedStill extends BaseGui {

    /**
     * Instance field initializers run after super(container) returns, so getContainer() must
     * already work once the BaseGui constructor finishes.
     */
    private final TileAdvancedStill tile = (TileAdvancedStill) getContainer().getTe();

    private static String[] strings;
    private static int[] constants;

    static {
        // initStrings reads indices and a cipher mode from constants, so initConstants has to run
        // before it.
        initConstants();
        initStrings();
    }

    /**
     * This stays null until func_73866_w_ runs, and func_146976_a dereferences it with no check.
     */
    private WidgetFluidLevel widgetFluidLevel;

    public GuiAdvancedStill(BaseContainer container) {
        super(container);

        this.field_146999_f = constants[0];
        this.field_147000_g = constants[1];
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are turned into UTF-8 text before the XOR, so the key is applied per
        // char, not per byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyCounter = constants[5];

        for (char c : encoded.toCharArray()) {
            // The key index wraps with modulo, so the key repeats. With a 3-char key and a counter
            // that has reached 4, keyChars[1] is used.
            result.append((char) (c ^ keyChars[keyCounter % keyChars.length]));
            keyCounter++;
        }

        return String.valueOf(result);
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.widgetFluidLevel = new WidgetFluidLevel(this);
    }

    private static String decryptDesString(String encoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // Arrays.copyOf cuts the digest down, or pads it with zero bytes, to exactly
            // constants[16] bytes before it is used as the DES key.
            byte[] keyBytes = Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[16]);
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[7] is built from a two-char string's length, so the mode is 2, which
            // Cipher defines as DECRYPT_MODE.
            cipher.init(constants[7], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so the matching
            // strings slot ends up null.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptString(String encoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike the DES variant, the full digest is used as the key without truncation.
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[7], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Fills the string table used by this GUI
    private static void initStrings() {
        strings = new String[constants[13]];
        strings[constants[5]] = decryptDesString("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[7]] = decryptString("", "");
        strings[constants[8]] = decryptString("", "");
        strings[constants[9]] = xorDecode("", "");
        strings[constants[10]] = decryptString("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[15]] = decryptString("", "");
        strings[constants[16]] = decryptString("", "");
        strings[constants[19]] = xorDecode("", "");
        strings[constants[20]] = xorDecode("", "");
        strings[constants[21]] = decryptString("", "");
        strings[constants[22]] = decryptString("", "");
        strings[constants[3]] = decryptString("", "");
        strings[constants[28]] = decryptString("", "");
    }

    private String formatUS(Object... args) {
        // Locale.US keeps number formatting independent of the player's default locale, so
        // separators stay the same on every system. The pattern itself comes from the string
        // table.
        return String.format(Locale.US, strings[constants[28]], args);
    }

    // Fills the integer table used for sizes, offsets and indices
    private static void initConstants() {
        constants = new int[33];
        constants[0] = (0x2e ^ 0x63) + (0xb1 ^ 0xad) - (0x86 ^ 0xb7) + (94 + 4 - 87 + 121);
        constants[1] = 60 + 140 - 64 + 42;
        constants[2] = 0x3e ^ 0x7a ^ (0xd ^ 0x4f);
        constants[3] = 37 + 51 - 62 + 155 ^ 63 + 66 - 17 + 72;
        constants[4] = 0x57 ^ 0x35 ^ (0 ^ 0x71);
        constants[5] = (0x51 ^ 0xf ^ (0x2c ^ 0x42)) & (0x50 ^ 0xe ^ (0x61 ^ 0xf) ^ -" ".length());
        constants[6] = " ".length();
        constants[7] = "  ".length();
        constants[8] = "   ".length();
        constants[9] = 169 + 145 - 195 + 64 ^ 92 + 110 - 196 + 173;
        constants[10] = 0xa8 ^ 0x8b ^ (0xa9 ^ 0x8f);
        constants[11] = 67 + 65 - 94 + 207 ^ 188 + 64 - 240 + 187;
        constants[12] = 94 + 34 - 121 + 127 ^ 103 + 110 - 40 + 21;
        constants[13] = 0xbb ^ 0xb4;
        constants[14] = 6 ^ 0x4d;
        constants[15] = 0x63 ^ 0x3c ^ (0x30 ^ 0x68);
        constants[16] = 0x86 ^ 0x8e;
        constants[17] = 0x19 ^ 0x41 ^ (0xa9 ^ 0x8b);
        constants[18] = (8 ^ 0x62) + (7 ^ 0x29) - (0x6e ^ 3) + (0x70 ^ 0x11);
        constants[19] = 0x4c ^ 0x45;
        constants[20] = 0xcc ^ 0xb4 ^ (0x57 ^ 0x25);
        constants[21] = 152 + 12 - 88 + 90 ^ 82 + 128 - 81 + 44;
        constants[22] = 0x91 ^ 0x9a ^ (0xba ^ 0xbd);
        constants[23] = (0x11 ^ 0x43) + (126 + 99 - 167 + 164) - (44 + 65 - 59 + 82) + (0x8c ^ 0xc1);
        constants[24] = 88 + 213 - 203 + 130 ^ 67 + 42 - -59 + 9;
        constants[25] = 73 + 31 - -13 + 45 ^ 61 + 31 - 71 + 132;
        constants[26] = (0xde ^ 0x98) + (71 + 112 - 63 + 46) - (0x99 ^ 0xb7) + (0x4c ^ 0x78);
        constants[27] = 0x17 ^ 0x19 ^ (0x4e ^ 0x5f);
        constants[28] = 0x17 ^ 0x19;
        constants[29] = 0xaf ^ 0x8c ^ (0x3a ^ 9);
        constants[30] = 0x11 ^ 0x2b;
        constants[31] = 0x7c ^ 0x62;
        constants[32] = ~0x2b91 & 0x406bd1;
    }

    /**
     * Returns 1, 0 or -1. A NaN argument makes both comparisons false, so the result is -1.
     */
    private static int compareDoubles(double val1, double val2) {
        if (val1 > val2) {
            return 1;
        }
        return val1 == val2 ? 0 : -1;
    }

    private static boolean isPositive(int val) {
        return val > 0;
    }

    private static boolean isGreaterOrEqual(int val1, int val2) {
        return val1 >= val2;
    }

    private static boolean isLessOrEqual(int val1, int val2) {
        return val1 <= val2;
    }

    private static boolean isNonZero(int val) {
        return val != 0;
    }

    private static boolean isLessThan(int val1, int val2) {
        return val1 < val2;
    }

    private static boolean isNotNull(Object val) {
        return val != null;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(getTexture(strings[constants[22]]));
        func_73729_b(field_147003_i, field_147009_r, constants[5], constants[5], field_146999_f, field_147000_g);

        if (isPositive(compareDoubles(tile.getEnergyStored(), constants[5]))) {
            // The bar height is stored/capacity scaled to 13 and truncated. For example, 500 of
            // 1000 gives 6.5, which is drawn as 6.
            int amount = (int) (tile.getEnergyStored() * 13.0 / tile.getEnergyCapacity());
            func_73729_b(field_147003_i + constants[2], field_147009_r + constants[2], constants[23], constants[5], constants[15], amount);
        }

        func_73729_b(field_147003_i + constants[24], field_147009_r + constants[25], constants[26], constants[27], constants[28], constants[28]);

        // Both tanks share the same vertical offset and size (constants[29], constants[30]). Only
        // the x offset differs, and it matches the left edge of the hover rectangles tested in
        // func_73863_a.
        widgetFluidLevel.drawTank(field_147003_i, field_147009_r, constants[11], constants[29], constants[30], tile.getResourceTank());
        widgetFluidLevel.drawTank(field_147003_i, field_147009_r, constants[17], constants[29], constants[30], tile.getProductTank());

        // The title key is resolved through LocalizationManager on every draw, so it follows
        // language changes. The position and last argument come from the integer table.
        field_146289_q.func_78276_b(LocalizationManager.getLocalizedString(strings[constants[3]]), field_147003_i + constants[31], field_147009_r + constants[9], constants[32]);
    }

    // Checks whether the mouse lies inside the given area, relative to the GUI origin
    private boolean isMouseInRect(int mouseX, int mouseY, int xLeft, int xRight, int yTop, int yBottom) {
        // All bounds are inclusive. With an origin x of 100, xLeft 10 and xRight 20, mouse x
        // values from 110 through 120 count as inside.
        boolean insideLeft, insideRight, insideTop, insideBottom;
        insideLeft = isGreaterOrEqual(mouseX, field_147003_i + xLeft);
        insideRight = isLessOrEqual(mouseX, field_147003_i + xRight);
        insideTop = isGreaterOrEqual(mouseY, field_147009_r + yTop);
        insideBottom = isLessOrEqual(mouseY, field_147009_r + yBottom);
        // The non-short-circuit & evaluates all four checks, but the result is the same as with
        // &&.
        return insideLeft & insideRight & insideTop & insideBottom;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // The boolean is mapped to constants[6] (1) or constants[5] before the non-zero test. Only
        // the first region that matches produces a tooltip, so the branch order decides which wins
        // if regions overlap.
        if (isNonZero(isMouseInRect(mouseX, mouseY, constants[2], constants[3], constants[2], constants[4]) ? constants[6] : constants[5])) {
            List<String> list = new ArrayList<>();
            list.add(strings[constants[5]]);
            // The configured energy usage is formatted with the US pattern and wrapped by two
            // fixed text pieces.
            list.add(strings[constants[6]] + formatUS(ConfigHandler.stillEnergyUsage) + strings[constants[7]]);
            // Stored energy and capacity are cast to int, which drops any fraction before
            // formatting.
            list.add(strings[constants[8]] + formatUS((int) tile.getEnergyStored()) + strings[constants[9]] + formatUS((int) tile.getEnergyCapacity()) + strings[constants[10]]);

            drawHoveringText(list, mouseX, mouseY, field_146289_q);

        } else if (isNonZero(isMouseInRect(mouseX, mouseY, constants[11], constants[12], constants[13], constants[14]) ? constants[6] : constants[5])) {
            List<String> list = new ArrayList<>();

            // A tank that is null or empty adds no line, so an empty list is still passed to
            // drawHoveringText.
            if (isNotNull(tile.getResourceTank().getFluid()) && isPositive(tile.getResourceTank().getFluidAmount())) {
                list.add(tile.getResourceTank().getFluid().getLocalizedName() + strings[constants[2]] + formatUS(tile.getResourceTank().getFluidAmount()) + strings[constants[15]] + formatUS(tile.getResourceTank().getCapacity()) + strings[constants[16]]);
            }
            drawHoveringText(list, mouseX, mouseY, field_146289_q);
        } else if (isNonZero(isMouseInRect(mouseX, mouseY, constants[17], constants[18], constants[13], constants[14]) ? constants[6] : constants[5])) {
            List<String> list = new ArrayList<>();

            if (isNotNull(tile.getProductTank().getFluid()) && isPositive(tile.getProductTank().getFluidAmount())) {
                // This mirrors the resource-tank branch but reads the product tank and uses a
                // separate set of text pieces around the amount and capacity.
                list.add(tile.getProductTank().getFluid().getLocalizedName() + strings[constants[19]] + formatUS(tile.getProductTank().getFluidAmount()) + strings[constants[20]] + formatUS(tile.getProductTank().getCapacity()) + strings[constants[21]]);
            }
            drawHoveringText(list, mouseX, mouseY, field_146289_q);
        }
    }
}
