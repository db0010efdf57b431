/*
 * Draws the advanced fermenter screen from a tile taken from the container: a background texture,
 * an energy bar, burn and fermentation progress bars, two fluid tanks and a title, with hover
 * tooltips for the energy bar and both tanks. All display text, the texture name and the number
 * pattern come from a static string table filled once at class load by three decoding helpers.
 * func_73866_w_ must run before func_146976_a, because it creates the fluid widget that draws the
 * tanks.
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
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedFermenter;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;

public class GuiAdvancedFermenter extends BaseGui {
    private WidgetFluidLevel widgetFluidLevel;
    /**
     * Field initializers run after super(baseContainer) returns, so getContainer() is already set
     * here; a tile of any other type throws ClassCastException while the screen is being built.
     */
    private final TileAdvancedFermenter tile = (TileAdvancedFermenter) getContainer().getTe();
    // Encoded UI strings, decoded once when the class is loaded
    private static String[] strings;

    static {
        // Runs once, when the class loads, so the table is ready before any instance draws.
        initStrings();
    }

    public GuiAdvancedFermenter(BaseContainer baseContainer) {
        super(baseContainer);
        this.field_146999_f = 188;
        this.field_147000_g = 177;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        widgetFluidLevel = new WidgetFluidLevel(this);
    }

    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(getTexture(strings[12]));
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        if (tile.getEnergyStored() > 0.0) {
            // The bar height is the stored share of 13 pixels, truncated: 500 stored of 1000 gives
            // 6.5, drawn as 6.
            int energyHeight = (int) (tile.getEnergyStored() * 13.0 / tile.getEnergyCapacity());
            func_73729_b(field_147003_i + 6, field_147009_r + 6, 249, 0, 7, energyHeight);
        }
        int burnProgress = tile.getBurnTimeRemainingScaled(16);
        if (burnProgress > 0) {
            // The bar fills upward: its top is placed 17 minus the progress below row 43, and the
            // texture row is moved up by the same amount, so a progress of 4 draws 4 rows at
            // offset 56, starting from texture row 44.
            func_73729_b(field_147003_i + 104, field_147009_r + 43 + 17 - burnProgress, 252, 48 - burnProgress, 4, burnProgress);
        }

        int fermentationProgress = tile.getFermentationProgressScaled(16);
        if (fermentationProgress > 0) {
            // Same upward fill as the burn bar: a progress of 10 draws 10 rows at offset 36,
            // starting from texture row 20.
            func_73729_b(field_147003_i + 80, field_147009_r + 29 + 17 - fermentationProgress, 252, 30 - fermentationProgress, 4, fermentationProgress);
        }
        widgetFluidLevel.drawTank(field_147003_i, field_147009_r, 41, 16, 58, tile.getResourceTank());
        widgetFluidLevel.drawTank(field_147003_i, field_147009_r, 131, 16, 58, tile.getProductTank());

        field_146289_q.func_78276_b(strings[13], field_147003_i + 25, field_147009_r + 4, 0x404040);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // Bounds are inclusive and line up with the energy bar drawn at offset 6, which is 7 wide
        // and up to 13 high.
        if (isMouseInRect(mouseX, mouseY, 6, 13, 6, 19)) {
            List<String> lines = new ArrayList<String>();
            lines.add(strings[0]);

            lines.add(strings[1] + formatUS(ConfigHandler.fermenterEnergyUsage) + strings[2]);
            // Stored energy and capacity are cast to int, so the shared number pattern always
            // receives an Integer here.
            lines.add(strings[3] + formatUS((int) tile.getEnergyStored()) + strings[4] + formatUS((int) tile.getEnergyCapacity()) + strings[5]);
            drawHoveringText(lines, mouseX, mouseY, field_146289_q);
        } else if (isMouseInRect(mouseX, mouseY, 40, 58, 15, 75)) {
            List<String> lines = new ArrayList<String>();
            // The null check guards getLocalizedName; an empty tank leaves the list empty.
            if (tile.getResourceTank().getFluid() != null && tile.getResourceTank().getFluidAmount() > 0) {
                lines.add(tile.getResourceTank().getFluid().getLocalizedName() + strings[6] + formatUS(tile.getResourceTank().getFluidAmount()) + strings[7] + formatUS(tile.getResourceTank().getCapacity()) + strings[8]);
            }
            drawHoveringText(lines, mouseX, mouseY, field_146289_q);
        } else if (isMouseInRect(mouseX, mouseY, 130, 148, 15, 75)) {
            List<String> lines = new ArrayList<String>();
            if (tile.getProductTank().getFluid() != null && tile.getProductTank().getFluidAmount() > 0) {
                lines.add(tile.getProductTank().getFluid().getLocalizedName() + strings[9] + formatUS(tile.getProductTank().getFluidAmount()) + strings[10] + formatUS(tile.getProductTank().getCapacity()) + strings[11]);
            }
            drawHoveringText(lines, mouseX, mouseY, field_146289_q);
        }
    }

    private boolean isMouseInRect(int mouseX, int mouseY, int minX, int maxX, int minY, int maxY) {
        // Offsets are relative to field_147003_i and field_147009_r, and both ends of each range
        // count as inside.
        return mouseX >= field_147003_i + minX && mouseX <= field_147003_i + maxX && mouseY >= field_147009_r + minY && mouseY <= field_147009_r + maxY;
    }

    private String formatUS(Object... args) {
        // Locale.US keeps digit grouping and separators the same whatever the default locale is.
        return String.format(Locale.US, strings[14], args);
    }

    private static void initStrings() {
        // Entries 0 to 11 are tooltip fragments, 12 names the texture, 13 is the title and 14 is
        // the number pattern; an entry is null if its decoder failed.
        strings = new String[15];
        strings[0] = decryptXor("", "");
        strings[1] = decryptDigestCipher("", "");
        strings[2] = decryptDigestCipher("", "");
        strings[3] = decryptDigestCipher("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptXor("", "");
        strings[8] = decryptDigestCipher("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptDigestCipher("", "");
        strings[11] = decryptXor("", "");
        strings[12] = decryptDigestCipher("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptDes("", "");
    }

    private static String decryptXor(String data, String key) {
        // The Base64 text is decoded to a string, and each of its chars is then XORed with a key
        // char that cycles: with a 3-char key, data chars 0 to 4 use key chars 0, 1, 2, 0, 1.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static String decryptDigestCipher(String data, String key) {
        try {
            // The digest of the key text is used directly as the key bytes, so the key length is
            // the digest length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // Arrays.copyOf cuts the digest to 8 bytes, or pads it with zeros if it is shorter,
            // giving the 8-byte key that DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
