/*
 * Draws a machine screen with a 256 by 238 background, one small button at offset (204, 7), a fill
 * bar scaled to the tile's stored energy, and hover tooltips for temperature, humidity and energy.
 * All shown text comes from stringTable, and many offsets come from intTable. The static
 * initializer fills both tables once. intTable must be built first, because stringTable's size,
 * its slot indices and the decode helpers all read it. The draw methods query the tile on every
 * call, so the bar and tooltips follow its live values.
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
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;

public class GuiAdvancedApiaryThirdLevel extends BaseGui {
    /**
     * Field initializers run right after super(container) and before the constructor body, so
     * getContainer() here sees the container just passed up.
     */
    private final TileAdvancedApiaryThirdLevel tile = (TileAdvancedApiaryThirdLevel) getContainer().getTe();
    public GuiAdvancedApiaryThirdLevel(BaseContainer container) {
        super(container);
        this.field_146999_f = 256;
        this.field_147000_g = 238;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Button id 0 with a 13 by 12 box. The hover rectangle in func_73863_a (x 204 to 216, y 7
        // to 19) covers the same spot, so the climate tooltip shows over the button.
        GuiButton button = new GuiTechButton(0, this.field_147003_i + 204, this.field_147009_r + 7, 13, 12, stringTable[0]);
        this.field_146292_n.add(button);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // The first matching rectangle wins. The energy tooltip is only checked when the pointer
        // is off the button area.
        if (this.isMouseInRect(mouseX, mouseY, 204, 216, 7, 19)) {
            List<String> tooltip = new ArrayList<>();
            tooltip.add(stringTable[1] + this.getTranslatedTemperature() + stringTable[2] + percent(this.tile.getTemperatureRaw()) + stringTable[3]);
            tooltip.add(stringTable[4] + this.getTranslatedHumidity() + stringTable[5] + percent(this.tile.getHumidityRaw()) + stringTable[6]);
            this.drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
        } else if(this.isMouseInRect(mouseX, mouseY, 6, 13, 6, 19)) {
            final List<String> tooltip = new ArrayList<>();

            tooltip.add(stringTable[7]);

            // Energy values are cast to int before formatting, so fractional parts are dropped
            // rather than rounded.
            tooltip.add(stringTable[8] + formatUS((int)this.tile.getEnergyUsed()) + stringTable[9]);
            tooltip.add(stringTable[10] + formatUS((int)this.tile.getEnergyStored()) + stringTable[11] + formatUS((int)this.tile.getEnergyCapacity()) + stringTable[12]);

            this.drawHoveringText(tooltip, mouseX, mouseY, this.field_146289_q);
        }
    }
    
    private boolean isMouseInRect(int mouseX, int mouseY, int minX, int maxX, int minY, int maxY) {
        // Both bounds are inclusive and relative to field_147003_i/field_147009_r. For example, a
        // rectangle of 6 to 13 is 8 pixels wide.
        return mouseX >= this.field_147003_i + minX && mouseX <= this.field_147003_i + maxX && mouseY >= this.field_147009_r + minY && mouseY <= this.field_147009_r + maxY;
    }

    private String formatUS(Object... args) {
        // Uses stringTable[14] as the format pattern. Locale.US keeps digit grouping and
        // separators the same whatever the player's locale is.
        return String.format(Locale.US, stringTable[intTable[20]], args);
    }

    private String getTranslatedHumidity() {
        // The lookup key is the stringTable[16] prefix followed by the lower-cased humidity name.
        return StatCollector.func_74838_a(stringTable[intTable[22]] + tile.getHumidity().getName().toLowerCase());
    }

    private String getTranslatedTemperature() {
        return StatCollector.func_74838_a(stringTable[intTable[21]] + this.tile.getTemperature().getName().toLowerCase());
    }

    // Encoded strings, decoded once when the class is loaded
    private static String[] stringTable;
    private static int[] intTable;

    static {
        initIntTable();
        initStringTable();
    }

    private static void initStringTable() {
        // intTable[23] is 17. The assignments below fill each slot 0 to 16 exactly once, so no
        // entry stays null unless a decrypt call fails.
        stringTable = new String[intTable[23]];
        stringTable[intTable[2]] = decryptCipher("", "");
        stringTable[intTable[9]] = decryptDesKeyed("", "");
        stringTable[intTable[10]] = xorDecode("", "");
        stringTable[intTable[11]] = xorDecode("", "");
        stringTable[intTable[12]] = xorDecode("", "");
        stringTable[intTable[13]] = decryptCipher("", "");
        stringTable[intTable[14]] = xorDecode("", "");
        stringTable[intTable[4]] = xorDecode("", "");
        stringTable[intTable[15]] = decryptCipher("", "");
        stringTable[intTable[16]] = decryptCipher("", "");
        stringTable[intTable[17]] = xorDecode("", "");
        stringTable[intTable[18]] = xorDecode("", "");
        stringTable[intTable[6]] = decryptCipher("", "");
        stringTable[intTable[5]] = xorDecode("", "");
        stringTable[intTable[20]] = decryptCipher("", "");
        stringTable[intTable[21]] = decryptDesKeyed("", "");
        stringTable[intTable[22]] = xorDecode("", "");
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.field_71446_o.func_110577_a(getTexture(stringTable[intTable[5]]));

        this.func_73729_b(field_147003_i, field_147009_r, intTable[2], intTable[2], field_146999_f, field_147000_g);

        // compareDoubles yields 1, 0 or -1, so the bar is drawn only when stored energy is
        // strictly above zero.
        if (isPositive(compareDoubles(this.tile.getEnergyStored(), 0))) {
            // The bar is scaled to at most 13 pixels and truncated. For example, 5000 of 10000
            // gives 6.5, which becomes 6 pixels.
            int height = (int) (this.tile.getEnergyStored() * 13.0 / this.tile.getEnergyCapacity());

            // Draws a 7-pixel-wide strip at offset (6, 6), sourced from texture row 243 at column
            // 0.
            this.func_73729_b(field_147003_i + intTable[14],this. field_147009_r + intTable[14], intTable[2], intTable[19], intTable[4], height);
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static int compareDoubles(double d0, double d1) {
        // Returns 1, 0 or -1 taken from intTable[9] and intTable[2], so intTable must already be
        // filled.
        return d0 > d1 ? (intTable[9]) : (d0 == d1 ? (intTable[2]) : -(intTable[9]));
    }

    private static void initIntTable() {
        // The values are fixed. Several entries double as plain small integers (0 to 17) that
        // serve as array indices elsewhere.
        intTable = new int[24];
        intTable[0] = 256;
        intTable[1] = 238;
        intTable[2] = 0;
        intTable[3] = 204;
        intTable[4] = 7;
        intTable[5] = 13;
        intTable[6] = 12;
        intTable[7] = 216;
        intTable[8] = 19;
        intTable[9] = 1;
        intTable[10] = 2;
        intTable[11] = 3;
        intTable[12] = 4;
        intTable[13] = 5;
        intTable[14] = 6;
        intTable[15] = 8;
        intTable[16] = 9;
        intTable[17] = 10;
        intTable[18] = 11;
        intTable[19] = 243;
        intTable[20] = 14;
        intTable[21] = 15;
        intTable[22] = 16;
        intTable[23] = 17;
    }

    private static boolean isPositive(int value) {
        return value > intTable[2];
    }

    private static String xorDecode(String message, String key) {
        // The message is first Base64-decoded and read as UTF-8. The XOR then works on its chars,
        // not its bytes.
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder SB = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = intTable[2];
        char[] chars = message.toCharArray();

        for(int i = intTable[2], n = chars.length; isLess(i, n); ++i) {
            // The key repeats cyclically. With a 3-char key, message char 4 uses key char 4 % 3 =
            // 1.
            SB.append((char)(chars[i] ^ keyChars[k++ % keyChars.length]));
        }

        return String.valueOf(SB);
    }

    private static String decryptDesKeyed(String cipherText, String keyString) {
        try {
            // The digest is cut or padded to intTable[15] = 8 bytes, the key length DES takes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), intTable[15]), "DES");
            // intTable[10] is 2, the value of Cipher.DECRYPT_MODE.
            Cipher cipher = Cipher.getInstance("DES");cipher.init(intTable[10], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptCipher(String cipherText, String keyString) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "");
            // Same decrypt mode as decryptDesKeyed. Here the full digest is used as key material.
            Cipher cipher = Cipher.getInstance("");cipher.init(intTable[10], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
