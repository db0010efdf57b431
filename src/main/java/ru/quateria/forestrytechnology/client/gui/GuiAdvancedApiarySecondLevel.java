/*
 * Renders a 256 by 238 screen for a TileAdvancedApiarySecondLevel tile entity, with one
 * GuiTechButton, a vertical energy bar and two hover tooltips. The constructor takes the tile from
 * the container. func_146976_a draws the textured panel and a bar scaled to stored energy over
 * capacity. func_73863_a shows climate or energy text while the mouse is inside one of two
 * rectangles measured from the panel origin. All text, the texture name, the number format and the
 * translation key prefixes come from the static strings table, which the static initializer fills
 * once at class load by decoding Base64 data with XOR, a hashed-key cipher or DES.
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
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.StatCollector;

import ru.quateria.forestrytechnology.client.gui.widget.button.GuiTechButton;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;

public class GuiAdvancedApiarySecondLevel extends BaseGui {
    /**
     * Seventeen slots, indexed 0 to 16, filled by initStrings. A slot holds null when its
     * decryption threw, so any code reading that slot gets null.
     */
    private static String[] strings;
    private static int[] constants;
    private final TileAdvancedApiarySecondLevel tile;

    public GuiAdvancedApiarySecondLevel(BaseContainer container) {
        super(container);
        // The cast assumes the container's tile entity is a TileAdvancedApiarySecondLevel; any
        // other type throws ClassCastException here, before the screen is built.
        this.tile = (TileAdvancedApiarySecondLevel) this.getContainer().getTe();
        field_146999_f = 256;
        field_147000_g = 238;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Position is relative to the panel origin, so with the origin at (100, 50) the button
        // lands at (304, 57); strings[0] is passed as the last constructor argument.
        GuiButton button = new GuiTechButton(0, this.field_147003_i + 204, this.field_147009_r + 7, 13, 12, strings[0]);
        this.field_146292_n.add(button);
    }

    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.field_71446_o.func_110577_a(getTexture(strings[13]));
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
        // The guard skips the bar entirely when nothing, or a negative amount, is stored.
        if (this.tile.getEnergyStored() > 0.0) {
            // Scales stored energy onto a 13-pixel bar and truncates toward zero, e.g. 5000 of
            // 10000 gives 6.5, drawn as 6 pixels; the height exceeds 13 if stored is above
            // capacity.
            int levelHeight = (int) (this.tile.getEnergyStored() * 13.0 / this.tile.getEnergyCapacity());
            this.func_73729_b(this.field_147003_i + 6, this.field_147009_r + 6, 0, 243, 7, levelHeight);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Covers x 204 to 216 and y 7 to 19 relative to the panel, around where the button was
        // placed; being an if-else, only one tooltip shows per frame.
        if (this.isMouseInRect(mouseX, mouseY, 204, 216, 7, 19)) {
            List<String> list = new ArrayList<String>();
            list.add(strings[1] + this.getTranslatedTemperature() + strings[2] + this.percent(this.tile.getTemperatureRaw()) + strings[3]);
            list.add(strings[4] + this.getTranslatedHumidity() + strings[5] + this.percent(this.tile.getHumidityRaw()) + strings[6]);
            this.drawHoveringText(list, mouseX, mouseY, this.field_146289_q);
        } else if (this.isMouseInRect(mouseX, mouseY, 6, 13, 6, 19)) {
            List<String> list = new ArrayList<String>();
            list.add(strings[7]);
            // The int casts drop fractions before formatting, so 12.9 used energy shows as 12.
            list.add(strings[8] + this.formatUS((int) this.tile.getEnergyUsed()) + strings[9]);
            list.add(strings[10] + this.formatUS((int) this.tile.getEnergyStored()) + strings[11] + this.formatUS((int) this.tile.getEnergyCapacity()) + strings[12]);
            this.drawHoveringText(list, mouseX, mouseY, this.field_146289_q);
        }
    }

    private boolean isMouseInRect(int mouseX, int mouseY, int rectangleXStart, int rectangleXEnd, int rectangleYStart, int rectangleYEnd) {
        // Bounds are inclusive on both ends and offset by the panel origin, so a rectangle 204 to
        // 216 spans 13 pixels.
        return mouseX >= this.field_147003_i + rectangleXStart && mouseX <= this.field_147003_i + rectangleXEnd && mouseY >= this.field_147009_r + rectangleYStart && mouseY <= this.field_147009_r + rectangleYEnd;
    }

    private String formatUS(Object ... args) {
        // Locale.US keeps separators in the strings[14] pattern the same whatever the default
        // locale is.
        return String.format(Locale.US, strings[14], args);
    }

    private String getTranslatedHumidity() {
        // Builds a translation key from the strings[16] prefix and the lowercased humidity name,
        // then looks it up through StatCollector.
        return StatCollector.func_74838_a(strings[16] + this.tile.getHumidity().getName().toLowerCase());
    }

    private String getTranslatedTemperature() {
        return StatCollector.func_74838_a(strings[15] + this.tile.getTemperature().getName().toLowerCase());
    }

    private static String decodeXor(String encoded, String key) {
        // Base64 decoding happens first, then the bytes are read as UTF-8, so the XOR below works
        // on chars, not bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        int j = 0;
        int size = encoded.length();
        while (j < size) {
            char c = encoded.charAt(j);
            // The key repeats: with a 2-char key, decoded chars 0, 1, 2 use key chars 0, 1, 0; i
            // and j always hold the same value. The key must be non-empty whenever the decoded
            // text is non-empty, since i % 0 throws ArithmeticException.
            output.append((char) (c ^ keyChars[i % keyChars.length]));
            ++i;
            ++j;
        }
        return String.valueOf(output);
    }

    private static String decryptString(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // The key text is hashed and the whole digest becomes the key material, so any key
            // length maps to a fixed-size key.
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKey secretKey = new SecretKeySpec(digestOfPassword, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedData = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(encryptedData);
            String decryptedString = new String(decryptedData, StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 digest bytes are kept.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);
            SecretKey secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedData = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(encryptedData);
            String decryptedString = new String(decryptedData, StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // initConstants must run first, because initStrings takes both the table size and every
        // slot index from constants.
        GuiAdvancedApiarySecondLevel.initConstants();
        GuiAdvancedApiarySecondLevel.initStrings();
    }

    private static void initConstants() {
        // Twenty-four entries; initStrings reads only entries 2, 4 to 6, 9 to 18 and 20 to 23.
        GuiAdvancedApiarySecondLevel.constants = new int[24];
        GuiAdvancedApiarySecondLevel.constants[0] = 256;
        GuiAdvancedApiarySecondLevel.constants[1] = 238;
        GuiAdvancedApiarySecondLevel.constants[2] = 0;
        GuiAdvancedApiarySecondLevel.constants[3] = 204;
        GuiAdvancedApiarySecondLevel.constants[4] = 7;
        GuiAdvancedApiarySecondLevel.constants[5] = 13;
        GuiAdvancedApiarySecondLevel.constants[6] = 12;
        GuiAdvancedApiarySecondLevel.constants[7] = 216;
        GuiAdvancedApiarySecondLevel.constants[8] = 19;
        GuiAdvancedApiarySecondLevel.constants[9] = 1;
        GuiAdvancedApiarySecondLevel.constants[10] = 2;
        GuiAdvancedApiarySecondLevel.constants[11] = 3;
        GuiAdvancedApiarySecondLevel.constants[12] = 4;
        GuiAdvancedApiarySecondLevel.constants[13] = 5;
        GuiAdvancedApiarySecondLevel.constants[14] = 6;
        GuiAdvancedApiarySecondLevel.constants[15] = 8;
        GuiAdvancedApiarySecondLevel.constants[16] = 9;
        GuiAdvancedApiarySecondLevel.constants[17] = 10;
        GuiAdvancedApiarySecondLevel.constants[18] = 11;
        GuiAdvancedApiarySecondLevel.constants[19] = 243;
        GuiAdvancedApiarySecondLevel.constants[20] = 14;
        GuiAdvancedApiarySecondLevel.constants[21] = 15;
        GuiAdvancedApiarySecondLevel.constants[22] = 16;
        GuiAdvancedApiarySecondLevel.constants[23] = 17;
    }

    // Encoded UI strings, decoded once at class load
    private static void initStrings() {
        (GuiAdvancedApiarySecondLevel.strings = new String[GuiAdvancedApiarySecondLevel.constants[23]])[GuiAdvancedApiarySecondLevel.constants[2]] = decryptDes("", "");
        // Each slot index comes through constants, e.g. constants[9] is 1 so this fills
        // strings[1]; across these calls, slots 0 to 16 are each written exactly once.
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[9]] = decryptString("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[10]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[11]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[12]] = decryptString("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[13]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[14]] = decryptDes("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[4]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[15]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[16]] = decryptDes("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[17]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[18]] = decodeXor("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[6]] = decryptDes("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[5]] = decryptDes("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[20]] = decryptString("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[21]] = decryptDes("", "");
        GuiAdvancedApiarySecondLevel.strings[GuiAdvancedApiarySecondLevel.constants[22]] = decryptDes("", "");
    }
}
