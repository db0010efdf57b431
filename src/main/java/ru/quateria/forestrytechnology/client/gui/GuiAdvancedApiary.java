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

    private final TileAdvancedApiary tile;

    public void func_73866_w_() {
        super.func_73866_w_();
        GuiButton testButton = new GuiTechButton(intConstants2[2], field_147003_i + intConstants2[3], field_147009_r + intConstants2[4], intConstants2[5], intConstants2[6], stringConstants2[intConstants2[2]]);
        field_146292_n.add(testButton);
    }

    public GuiAdvancedApiary(BaseContainer container) {
        super(container);
        field_146999_f = intConstants2[0];
        field_147000_g = intConstants2[1];
        this.tile = (TileAdvancedApiary) this.getContainer().getTe();
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(this.getTexture(stringConstants2[intConstants2[5]]));
        func_73729_b(field_147003_i, field_147009_r, intConstants2[2], intConstants2[2], field_146999_f, field_147000_g);
        if (isPositive(compareDouble(tile.getEnergyStored(), intConstants2[2]))) {
            int energyScaled = (int) ((tile.getEnergyStored() * 13D) / tile.getEnergyCapacity());
            func_73729_b(field_147003_i + intConstants2[14], field_147009_r + intConstants2[14], intConstants2[2], intConstants2[19], intConstants2[4], energyScaled);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (!isNonZero(drawHoverText(mouseX, mouseY, intConstants2[3], intConstants2[7], intConstants2[4], intConstants2[8]) ? intConstants2[9] : intConstants2[2])) {
            if (isNonZero(drawHoverText(mouseX, mouseY, intConstants2[14], intConstants2[5], intConstants2[14], intConstants2[8]) ? intConstants2[9] : intConstants2[2])) {
                List<String> tooltip = new ArrayList<>();
                tooltip.add(stringConstants2[intConstants2[4]]);
                tooltip.add(stringConstants2[intConstants2[15]] + formatUS((int) tile.getEnergyUsed()) + stringConstants2[intConstants2[16]]);
                tooltip.add(stringConstants2[intConstants2[17]] + formatUS((int) tile.getEnergyStored()) + stringConstants2[intConstants2[18]] + formatUS((int) tile.getEnergyCapacity()) + stringConstants2[intConstants2[6]]);
                drawHoveringText(tooltip, mouseX, mouseY, field_146289_q);
            }
        } else {
            List<String> tooltip = new ArrayList<>();
            tooltip.add(stringConstants2[intConstants2[9]] + getTranslatedTemperature() + stringConstants2[intConstants2[10]] + percent(tile.getTemperatureRaw()) + stringConstants2[intConstants2[11]]);
            tooltip.add(stringConstants2[intConstants2[12]] + getTranslatedHumidity() + stringConstants2[intConstants2[13]] + percent(tile.getHumidityRaw()) + stringConstants2[intConstants2[14]]);
            drawHoveringText(tooltip, mouseX, mouseY, field_146289_q);
        }
    }

    private String getTranslatedTemperature() {
        return StatCollector.func_74838_a(stringConstants2[intConstants2[21]] + tile.getTemperature().getName().toLowerCase());
    }

    private String getTranslatedHumidity() {
        return StatCollector.func_74838_a(stringConstants2[intConstants2[22]] + tile.getHumidity().getName().toLowerCase());
    }

    private static int[] intConstants2;

    // NaN compares as less, equal zeros compare as equal
    private static int compareDouble(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    private static String decryptDes2(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                .getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants2[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, keySpec);
            byte[] decrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decrypted);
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
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        int keyIndex = intConstants2[2];
        for (char c : input.toCharArray()) {
            char keyChar = key.toCharArray()[keyIndex % key.toCharArray().length];
            output.append((char) (c ^ keyChar));
            keyIndex++;
        }
        return String.valueOf(output);
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    private boolean drawHoverText(int mouseX, int mouseY, int x1, int x2, int y1, int y2) {
        return isGreaterOrEqual(mouseX, field_147003_i + x1) && isLessOrEqual(mouseX, field_147003_i + x2) && isGreaterOrEqual(mouseY, field_147009_r + y1) && isLessOrEqual(mouseY, field_147009_r + y2);
    }

    private static String decryptString2(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                .getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, keySpec);
            byte[] decrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decrypted);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String formatUS(Object... args) {
        return String.format(Locale.US, stringConstants2[intConstants2[20]], args);
    }

    static {
        initIntConstants2();
        initStringConstants2();
    }

    private static String[] stringConstants2;

    private static void initIntConstants2() {
        intConstants2 = new int[24];
        intConstants2[0] = 256;
        intConstants2[1] = 238;
        intConstants2[2] = 0;
        intConstants2[3] = 204;
        intConstants2[4] = 7;
        intConstants2[5] = 13;
        intConstants2[6] = 12;
        intConstants2[7] = 216;
        intConstants2[8] = 19;
        intConstants2[9] = 1;
        intConstants2[10] = 2;
        intConstants2[11] = 3;
        intConstants2[12] = 4;
        intConstants2[13] = 5;
        intConstants2[14] = 6;
        intConstants2[15] = 8;
        intConstants2[16] = 9;
        intConstants2[17] = 10;
        intConstants2[18] = 11;
        intConstants2[19] = 243;
        intConstants2[20] = 14;
        intConstants2[21] = 15;
        intConstants2[22] = 16;
        intConstants2[23] = 17;
    }

    private static void initStringConstants2() {
        stringConstants2 = new String[intConstants2[23]];
        stringConstants2[intConstants2[2]] = xorDecode("", "");
        stringConstants2[intConstants2[9]] = decryptString2("", "");
        stringConstants2[intConstants2[10]] = xorDecode("", "");
        stringConstants2[intConstants2[11]] = xorDecode("", "");
        stringConstants2[intConstants2[12]] = xorDecode("", "");
        stringConstants2[intConstants2[13]] = decryptDes2("", "");
        stringConstants2[intConstants2[14]] = decryptDes2("", "");
        stringConstants2[intConstants2[4]] = xorDecode("", "");
        stringConstants2[intConstants2[15]] = xorDecode("", "");
        stringConstants2[intConstants2[16]] = decryptDes2("", "");
        stringConstants2[intConstants2[17]] = decryptString2("", "");
        stringConstants2[intConstants2[18]] = decryptDes2("", "");
        stringConstants2[intConstants2[6]] = decryptString2("", "");
        stringConstants2[intConstants2[5]] = decryptString2("", "");
        stringConstants2[intConstants2[20]] = decryptString2("", "");
        stringConstants2[intConstants2[21]] = xorDecode("", "");
        stringConstants2[intConstants2[22]] = decryptDes2("", "");
    }

}
