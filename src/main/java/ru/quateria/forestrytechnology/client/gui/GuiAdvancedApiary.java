/*
 * Screen for a TileAdvancedApiary: it draws a background panel and a vertical energy bar, adds one
 * GuiTechButton, and shows a climate or an energy tooltip depending on where the mouse is. Every
 * number it uses is read through intConstants. Every text lives in stringConstants, which the
 * static block fills by running each entry through one of three decoders. Tooltips join those
 * texts with values read from the tile on every frame, formatted with Locale.US or as whole
 * percentages through the inherited percent.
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

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.StatCollector;

import ru.quateria.forestrytechnology.client.gui.widget.button.GuiTechButton;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiary;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;

public class GuiAdvancedApiary extends BaseGui {

    /**
     * Taken from the container at construction and read on every draw and tooltip pass.
     */
    private final TileAdvancedApiary tile;

    public void func_73866_w_() {
        super.func_73866_w_();
        // Passes id 0, the offsets 204 and 7 from field_147003_i and field_147009_r, then 13, 12
        // and the label in slot 0.
        GuiButton button = new GuiTechButton(intConstants[2], field_147003_i + intConstants[3], field_147009_r + intConstants[4], intConstants[5], intConstants[6], stringConstants[intConstants[2]]);
        field_146292_n.add(button);
    }

    public GuiAdvancedApiary(BaseContainer container) {
        super(container);
        // Stores 256 and 238, which the background draw then passes as the size of the region it
        // copies.
        field_146999_f = intConstants[0];
        field_147000_g = intConstants[1];
        // The container's tile must be a TileAdvancedApiary, or this cast throws
        // ClassCastException.
        this.tile = (TileAdvancedApiary) this.getContainer().getTe();
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(this.getTexture(stringConstants[intConstants[5]]));
        func_73729_b(field_147003_i, field_147009_r, intConstants[2], intConstants[2], field_146999_f, field_147000_g);
        // compareDouble returns 1 only when stored energy exceeds 0, so an empty or NaN store
        // draws no bar.
        if (isPositive(compareDouble(tile.getEnergyStored(), intConstants[2]))) {
            // Scales the store to 0..13 and truncates, assuming stored does not exceed capacity:
            // 5000 of 10000 gives 6.5, drawn as 6.
            int energyScaled = (int) ((tile.getEnergyStored() * 13D) / tile.getEnergyCapacity());
            func_73729_b(field_147003_i + intConstants[14], field_147009_r + intConstants[14], intConstants[2], intConstants[19], intConstants[4], energyScaled);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Each hit test becomes 1 or 0 for isNonZero. The climate area, 204..216 across by 7..19
        // down, is tested first and wins, so the energy tooltip shows only outside it.
        if (!isNonZero(isMouseInRect(mouseX, mouseY, intConstants[3], intConstants[7], intConstants[4], intConstants[8]) ? intConstants[9] : intConstants[2])) {
            // The energy area spans 6..13 across and 6..19 down, inclusive, around the bar drawn
            // in the background.
            if (isNonZero(isMouseInRect(mouseX, mouseY, intConstants[14], intConstants[5], intConstants[14], intConstants[8]) ? intConstants[9] : intConstants[2])) {
                List<String> tooltip = new ArrayList<>();
                tooltip.add(stringConstants[intConstants[4]]);
                // Values are cast to int before formatting, so fractions are dropped.
                tooltip.add(stringConstants[intConstants[15]] + formatUS((int) tile.getEnergyUsed()) + stringConstants[intConstants[16]]);
                tooltip.add(stringConstants[intConstants[17]] + formatUS((int) tile.getEnergyStored()) + stringConstants[intConstants[18]] + formatUS((int) tile.getEnergyCapacity()) + stringConstants[intConstants[6]]);
                drawHoveringText(tooltip, mouseX, mouseY, field_146289_q);
            }
        } else {
            List<String> tooltip = new ArrayList<>();
            // Each climate line is a label, the translated level name, and the raw value as a
            // whole percentage, e.g. 0.5 shows as 50.
            tooltip.add(stringConstants[intConstants[9]] + getTranslatedTemperature() + stringConstants[intConstants[10]] + percent(tile.getTemperatureRaw()) + stringConstants[intConstants[11]]);
            tooltip.add(stringConstants[intConstants[12]] + getTranslatedHumidity() + stringConstants[intConstants[13]] + percent(tile.getHumidityRaw()) + stringConstants[intConstants[14]]);
            drawHoveringText(tooltip, mouseX, mouseY, field_146289_q);
        }
    }

    private String getTranslatedTemperature() {
        // The lookup key is slot 15 followed by the level's name in lower case.
        return StatCollector.func_74838_a(stringConstants[intConstants[21]] + tile.getTemperature().getName().toLowerCase());
    }

    private String getTranslatedHumidity() {
        // Same lookup as for temperature, with slot 16 as the prefix.
        return StatCollector.func_74838_a(stringConstants[intConstants[22]] + tile.getHumidity().getName().toLowerCase());
    }

    /**
     * One table serves geometry, the button id and string indexes. Slot 2 is 0 for the button id,
     * the texture start, string slot 0 and xorDecode's start, so changing a value moves every use
     * of it.
     */
    private static int[] intConstants;

    // NaN compares as less, equal zeros compare as equal
    private static int compareDouble(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    private static String decryptDes(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                .getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static String xorDecode(String input, String key) {
        // There is no catch here, unlike the decrypt helpers, so a decoding failure escapes the
        // static initializer as ExceptionInInitializerError.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        int keyIndex = intConstants[2];
        for (char c : input.toCharArray()) {
            // The key repeats: with a 3-character key, input characters 0, 1, 2, 3 use key
            // characters 0, 1, 2, 0.
            char keyChar = key.toCharArray()[keyIndex % key.toCharArray().length];
            output.append((char) (c ^ keyChar));
            keyIndex++;
        }
        return String.valueOf(output);
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    private boolean isMouseInRect(int mouseX, int mouseY, int x1, int x2, int y1, int y2) {
        // Bounds are inclusive on all four sides and relative to field_147003_i and
        // field_147009_r; the arguments come in the order x1, x2, y1, y2.
        return isGreaterOrEqual(mouseX, field_147003_i + x1) && isLessOrEqual(mouseX, field_147003_i + x2) && isGreaterOrEqual(mouseY, field_147009_r + y1) && isLessOrEqual(mouseY, field_147009_r + y2);
    }

    /**
     * Hashes the key into the secret key, decrypts the Base64 text and returns it as UTF-8; any
     * failure prints a trace and returns null, which string concatenation later shows as the text
     * "null".
     */
    private static String decryptString(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                .getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String formatUS(Object... args) {
        // Slot 14 is the format pattern; Locale.US fixes separators whatever the default locale
        // is.
        return String.format(Locale.US, stringConstants[intConstants[20]], args);
    }

    static {
        // Order matters here: initStringConstants sizes and indexes its array through
        // intConstants, and xorDecode and decryptDes read intConstants too.
        initIntConstants();
        initStringConstants();
    }

    /**
     * The field has no initializer, so the static block's values survive even though the field is
     * declared after that block.
     */
    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[24];
        intConstants[0] = 256;
        intConstants[1] = 238;
        intConstants[2] = 0;
        intConstants[3] = 204;
        intConstants[4] = 7;
        intConstants[5] = 13;
        intConstants[6] = 12;
        intConstants[7] = 216;
        intConstants[8] = 19;
        intConstants[9] = 1;
        intConstants[10] = 2;
        intConstants[11] = 3;
        intConstants[12] = 4;
        intConstants[13] = 5;
        intConstants[14] = 6;
        intConstants[15] = 8;
        intConstants[16] = 9;
        intConstants[17] = 10;
        intConstants[18] = 11;
        intConstants[19] = 243;
        intConstants[20] = 14;
        intConstants[21] = 15;
        intConstants[22] = 16;
        intConstants[23] = 17;
    }

    private static void initStringConstants() {
        // There are 17 slots, and each of slots 0 through 16 is filled exactly once, in a
        // different order from the index list.
        stringConstants = new String[intConstants[23]];
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[9]] = decryptString("", "");
        stringConstants[intConstants[10]] = xorDecode("", "");
        stringConstants[intConstants[11]] = xorDecode("", "");
        stringConstants[intConstants[12]] = xorDecode("", "");
        stringConstants[intConstants[13]] = decryptDes("", "");
        stringConstants[intConstants[14]] = decryptDes("", "");
        stringConstants[intConstants[4]] = xorDecode("", "");
        stringConstants[intConstants[15]] = xorDecode("", "");
        stringConstants[intConstants[16]] = decryptDes("", "");
        stringConstants[intConstants[17]] = decryptString("", "");
        stringConstants[intConstants[18]] = decryptDes("", "");
        stringConstants[intConstants[6]] = decryptString("", "");
        stringConstants[intConstants[5]] = decryptString("", "");
        stringConstants[intConstants[20]] = decryptString("", "");
        stringConstants[intConstants[21]] = xorDecode("", "");
        stringConstants[intConstants[22]] = decryptDes("", "");
    }

}
