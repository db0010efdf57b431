/*
 * Draws the screen for the advanced squeezer and its hover tooltips for energy and the product
 * tank. Sizes, offsets, colours and table indices come from the integer table intConstants, and
 * text comes from stringTable, which is decoded from it. Both tables are filled once, in the
 * static initializer, before any instance exists. Each frame draws the background, the energy bar,
 * the fluid tank widget and the title. Then, if the mouse is over one of two regions, it draws a
 * tooltip built from the tile's live energy, tank and recipe state.
 */
package ru.quateria.forestrytechnology.client.gui;

import forestry.api.recipes.ISqueezerRecipe;
import forestry.factory.recipes.SqueezerRecipeManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.client.gui.widget.WidgetFluidLevel;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;
import ru.quateria.forestrytechnology.common.utils.helpers.LocalizationManager;

public class GuiAdvancedSqueezer extends BaseGui {

    /**
     * Filled by initIntConstants. Every layout number, loop bound and string index in this class
     * is read from here.
     */
    private static int[] intConstants;
    /**
     * Filled by initStringTable and indexed through intConstants. It holds tooltip fragments, the
     * texture name, the title key and the number format pattern.
     */
    private static String[] stringTable;

    static {
        // This order is required: initStringTable sizes and indexes its array with intConstants,
        // and the decrypt helpers read it for key lengths and cipher modes.
        initIntConstants();
        initStringTable();
    }

    private WidgetFluidLevel widgetFluidLevel;
    /**
     * Runs during construction, after the super call. The cast throws ClassCastException if the
     * container's tile entity is of another type.
     */
    private final TileAdvancedSqueezer tile = (TileAdvancedSqueezer) getContainer().getTe();

    public GuiAdvancedSqueezer(BaseContainer container) {
        super(container);
        this.field_146999_f = intConstants[0];
        this.field_147000_g = intConstants[1];
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The parent draws first, so the tooltips below are painted over everything else.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // The two regions are tested in order with else-if, so only one tooltip shows per frame,
        // even if the regions overlap.
        if (isNonZero(this.isMouseInRect(mouseX, mouseY, intConstants[2], intConstants[3], intConstants[2], intConstants[4]) ? 1 : intConstants[5])) {
            List<String> lines = new ArrayList<>();
            lines.add(stringTable[intConstants[5]]);
            // The energy per operation is recomputed every frame from whatever is in the input
            // slots.
            lines.add(String.valueOf(new StringBuilder()
                    .append(stringTable[intConstants[6]])
                    .append(this.formatUS(new Object[]{this.checkRecipesEnergy()}))
                    .append(stringTable[intConstants[7]])));
            lines.add(String.valueOf(new StringBuilder()
                    .append(stringTable[intConstants[8]])
                    .append(this.formatUS(new Object[]{(int) this.tile.getEnergyStored()}))
                    .append(stringTable[intConstants[9]])
                    .append(this.formatUS(new Object[]{(int) this.tile.getEnergyCapacity()}))
                    .append(stringTable[intConstants[10]])));
            this.drawHoveringText(lines, mouseX, mouseY, this.field_146289_q);
        } else if (isNonZero(this.isMouseInRect(mouseX, mouseY, intConstants[11], intConstants[12], intConstants[13], intConstants[14]) ? 1 : intConstants[5])) {
            List<String> fluidLines = new ArrayList<>();
            // The amount line is added only when the tank holds a fluid with a positive amount.
            // Otherwise an empty list is passed on.
            if (isNotNull(this.tile.getProductTank().getFluid()) && isPositive(this.tile.getProductTank().getFluidAmount())) {
                fluidLines.add(String.valueOf(new StringBuilder()
                        .append(this.tile.getProductTank().getFluid().getLocalizedName())
                        .append(stringTable[intConstants[2]])
                        .append(this.formatUS(new Object[]{this.tile.getProductTank().getFluidAmount()}))
                        .append(stringTable[intConstants[15]])
                        .append(this.formatUS(new Object[]{this.tile.getProductTank().getCapacity()}))
                        .append(stringTable[intConstants[16]])));
            }
            this.drawHoveringText(fluidLines, mouseX, mouseY, this.field_146289_q);
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // A new widget is built each time this runs. The background drawing below calls it, so
        // this must run first.
        this.widgetFluidLevel = new WidgetFluidLevel(this);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.field_71446_o.func_110577_a(getTexture(stringTable[intConstants[17]]));
        this.func_73729_b(this.field_147003_i, this.field_147009_r, intConstants[5], intConstants[5], this.field_146999_f, this.field_147000_g);
        // compareDouble gives 1 only when stored energy is greater than 0.0, so an empty buffer
        // draws no bar.
        if (isPositive(compareDouble(this.tile.getEnergyStored(), 0.0))) {
            // The bar height is scaled to at most 13 pixels and truncated. For example, 750 of
            // 1000 stored gives 9.75, which becomes 9.
            int energyHeight = (int) (this.tile.getEnergyStored() * 13.0 / this.tile.getEnergyCapacity());
            this.func_73729_b(this.field_147003_i + intConstants[2], this.field_147009_r + intConstants[2], intConstants[19], intConstants[5], intConstants[15], energyHeight);
        }
        this.widgetFluidLevel.drawTank(this.field_147003_i, this.field_147009_r, intConstants[20], intConstants[21], intConstants[22], this.tile.getProductTank());
        this.field_146289_q.func_78276_b(LocalizationManager.getLocalizedString(stringTable[intConstants[23]]), this.field_147003_i + intConstants[24], this.field_147009_r + intConstants[9], intConstants[25]);
    }

    /**
     * Coordinates are relative to the offsets in field_147003_i and field_147009_r. All four
     * bounds are inclusive, so a point exactly on an edge counts as inside.
     */
    private boolean isMouseInRect(int mouseX, int mouseY, int left, int right, int top, int bottom) {
        int result;
        if (isGreaterOrEqual(mouseX, this.field_147003_i + left) && isLessOrEqual(mouseX, this.field_147003_i + right) && isGreaterOrEqual(mouseY, this.field_147009_r + top) && isLessOrEqual(mouseY, this.field_147009_r + bottom)) {
            result = intConstants[6];
        } else {
            result = intConstants[5];
        }
        return result != 0;
    }

    /**
     * Scans the tile's slots in index order and stops at the first stack that has a matching
     * squeezer recipe. It scales that recipe's processing time by two table constants, using
     * integer division. If no slot matches, it returns the table's default value.
     */
    private int checkRecipesEnergy() {
        for (int i = intConstants[5]; isLessThan(i, intConstants[17]); ++i) {
            ItemStack stack = this.tile.func_70301_a(i);
            if (isNotNull(stack)) {
                ISqueezerRecipe recipe = SqueezerRecipeManager.findMatchingRecipe(new ItemStack[]{stack});
                if (isNotNull(recipe)) {
                    return recipe.getProcessingTime() * intConstants[18] / intConstants[9];
                }
            }
        }
        return intConstants[5];
    }

    private String formatUS(Object... args) {
        // Locale.US keeps number output the same whatever the player's locale is.
        return String.format(Locale.US, stringTable[intConstants[26]], args);
    }

    private static int compareDouble(double first, double second) {

        // NaN in either argument makes both comparisons false, so the result is -1.
        return first > second ? 1 : (first == second ? 0 : -1);
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    // DES decryption with a key taken from a digest of the given key string
    private static String decryptDes(String cipherText, String key) {
        try {
            // The digest is cut or zero-padded by Arrays.copyOf to a key length taken from the
            // table.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[16]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Block cipher decryption with a key taken from a digest of the given key string
    private static String decryptBlockCipher(String cipherText, String key) {
        try {
            // Unlike decryptDes, the whole digest output is used as key material, with no
            // truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // XOR Cipher
    private static String decryptXor(String cipherText, String key) {
        // The input is Base64-decoded to bytes and read as UTF-8 before the XOR, so the loop works
        // on chars, not on raw bytes.
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        // i and j advance together. The key is reused cyclically through j % key.length(): with a
        // 3-char key, position 4 uses key char 1.
        for (int i = intConstants[5], j = intConstants[5]; isLessThan(i, cipherText.length()); i++, j++) {
            sb.append((char) (cipherText.charAt(i) ^ key.toCharArray()[j % key.length()]));
        }

        // No exception handling here, unlike the two cipher helpers. A decoding error propagates
        // out of the static initializer.
        return sb.toString();
    }

    private static void initIntConstants() {
        // Each entry is a fixed integer expression, evaluated once at class load.
        intConstants = new int[28];
        intConstants[0] = 20 + 117 - -35 + 3 + (110 + 90 - 178 + 115) - (~0x72d8 & 0x73ff) + (49 + 97 - 56 + 81);
        intConstants[1] = (0xD4 ^ 0xA2) + (0x9E ^ 0xB3) - (0x77 ^ 0x31) + (0x71 ^ 0x25);
        intConstants[2] = 128 + 133 - 175 + 62 ^ 0 + 36 - -96 + 14;
        intConstants[3] = 68 + 35 - 53 + 88 ^ 81 + 4 - -12 + 38;
        intConstants[4] = 0x9E ^ 0x8D;
        intConstants[5] = "  ".length() & ("  ".length() ^ -" ".length());
        intConstants[6] = " ".length();
        intConstants[7] = "  ".length();
        intConstants[8] = "   ".length();
        intConstants[9] = 0x5B ^ 0x9 ^ (0xFF ^ 0xA9);
        intConstants[10] = 0x56 ^ 0x33 ^ (0x7D ^ 0x1D);
        intConstants[11] = (0xA8 ^ 0x86) + "  ".length() - (0x55 ^ 0x4A) + (0xFA ^ 0x94);
        intConstants[12] = (0x19 ^ 0x1D) + (0x23 ^ 0x38) - -(0x29 ^ 0x1B) + (0xC5 ^ 0x85);
        intConstants[13] = 0x50 ^ 0x5F;
        intConstants[14] = 0x42 ^ 0x9;
        intConstants[15] = 130 + 155 - 152 + 31 ^ 95 + 112 - 106 + 62;
        intConstants[16] = 0x6C ^ 0x60 ^ (0x14 ^ 0x10);
        intConstants[17] = 0x6A ^ 0x7A ^ (0xDA ^ 0xC3);
        intConstants[18] = 4 + 8 - -158 + 30;
        intConstants[19] = 100 + 142 - 61 + 68;
        intConstants[20] = 122 + 66 - 147 + 87;
        intConstants[21] = 0xE8 ^ 0xA2 ^ (0xE9 ^ 0xB3);
        intConstants[22] = 0x28 ^ 0x12;
        intConstants[23] = 0x6F ^ 0x65;
        intConstants[24] = 0x94 ^ 0x8D;
        intConstants[25] = -(~0x109D & 0x38DD) & (~0x1300 & 0x407B7F);
        intConstants[26] = 0x96 ^ 0x9D;
        intConstants[27] = 0xD ^ 0x3D ^ (0xB ^ 0x37);
    }

    private static void initStringTable() {
        // The table size comes from intConstants, and each slot is filled by one of the three
        // decode helpers.
        stringTable = new String[intConstants[27]];
        stringTable[intConstants[5]] = decryptXor("", "");
        stringTable[intConstants[6]] = decryptXor("", "");
        stringTable[intConstants[7]] = decryptDes("", "");
        stringTable[intConstants[8]] = decryptDes("", "");
        stringTable[intConstants[9]] = decryptBlockCipher("", "");
        stringTable[intConstants[10]] = decryptBlockCipher("", "");
        stringTable[intConstants[2]] = decryptXor("", "");
        stringTable[intConstants[15]] = decryptBlockCipher("", "");
        stringTable[intConstants[16]] = decryptXor("", "");
        stringTable[intConstants[17]] = decryptDes("", "");
        stringTable[intConstants[23]] = decryptXor("", "");
        stringTable[intConstants[26]] = decryptXor("", "");
    }
}
