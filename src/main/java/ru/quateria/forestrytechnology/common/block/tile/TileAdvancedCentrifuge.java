/*
 * Runs a centrifuge tile with input slots 0-8 and output slots 9-17. Each update takes one
 * matching input, rolls its recipe products and places them on a scratch copy of the outputs, and
 * commits only if every product fits and the energy is paid. The slot-access methods admit recipe
 * inputs into 0-8 and release items only from 9-17. Energy capacity, stored energy and facing are
 * kept in NBT under keys held in strings. The static initializer fills constants before strings
 * because the string table and every decoder index into constants.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import forestry.api.recipes.ICentrifugeRecipe;
import forestry.factory.recipes.CentrifugeRecipeManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.core.inventory.BaseInventory;
import ru.quateria.forestrytechnology.common.core.inventory.InventoryUtil;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;

public class TileAdvancedCentrifuge extends BaseTileEntity {
    private final double energyUsed;
    private static String[] strings;
    private static final int[] ACCESSIBLE_SLOTS;
    private static int[] constants;
    private static final int[] ACCESSIBLE_SLOTS_SIDE;

    static {
        initConstants();
        initStrings();
        // Built from 18, the total slot count; func_94128_d returns this same array for every
        // side.
        ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(constants[1]);
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(constants[3], constants[3]);
    }

    public double getEnergyUsed() {
        return this.energyUsed;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack itemStack) {
        // Only slots 0-8 holding a stack that checkRecipeForSlots accepts pass. constants[4] is 1
        // and constants[0] is 0, so the two returns are true and false.
        if (isSmaller(slot, constants[3]) && this.checkRecipeForSlots(itemStack)) {
            return constants[4] != 0;
        }
        return constants[0] != 0;
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack itemStack, int side) {
        // Same rule as func_94041_b; side is not consulted.
        if (isSmaller(slot, constants[3]) && this.checkRecipeForSlots(itemStack)) {
            return constants[4] != 0;
        }
        return constants[0] != 0;
    }

    public boolean func_102008_b(int slot, ItemStack itemStack, int side) {
        // With constants[5]=8 and constants[1]=18 only slots 9-17 pass, whatever the stack or
        // side: slot 8 fails the first test and slot 18 the second.
        if (isLarger(slot, constants[5]) && isSmaller(slot, constants[1])) {
            return constants[4] != 0;
        }
        return constants[0] != 0;
    }

    @Override
    public int[] func_94128_d(int side) {
        return ACCESSIBLE_SLOTS;
    }

    @Override
    public void readCustomNBT(NBTTagCompound compound) {
        super.readCustomNBT(compound);
        // Each value falls back when its presence key is absent: capacity and stored energy to
        // 0.0, and direction to constants[0], which is 0.
        double capacity = compound.func_74764_b(strings[constants[4]]) ? compound.func_74769_h(strings[constants[6]]) : 0.0;
        this.energyCapacity = capacity;
        double stored = compound.func_74764_b(strings[constants[7]]) ? compound.func_74769_h(strings[constants[8]]) : 0.0;
        this.energyStored = stored;
        int direction = compound.func_74764_b(strings[constants[9]]) ? compound.func_74762_e(strings[constants[10]]) : constants[0];
        this.orientation = ForgeDirection.getOrientation(direction);
    }

    @Override
    protected void update() {
        Invoke.server(() -> {
            // Nothing below runs when field_72995_K of field_145850_b is set.
            if (this.field_145850_b.field_72995_K) {
                return;
            }
            // One operation: the first input whose products all fit into slots 9-17 and whose energy is paid.
            for (int slot = 0; slot < constants[3]; slot++) {
                ICentrifugeRecipe recipe = CentrifugeRecipeManager.findMatchingRecipe(this.func_70301_a(slot));
                if (recipe == null) {
                    continue;
                }
                // Nine-slot scratch inventory with this tile's func_70297_j_ limit. Products are
                // tried against copies, so a failed fit leaves the real outputs untouched.
                BaseInventory output = new BaseInventory(null, constants[3], this.func_70297_j_());
                for (int i = 0; i < constants[3]; i++) {
                    ItemStack stack = this.func_70301_a(constants[3] + i);
                    output.func_70299_a(i, stack == null ? null : stack.func_77946_l());
                }
                boolean fits = true;
                // getProducts is called once per attempt with the world's random, so the stacks
                // committed are exactly the ones tested. The &= operator still calls tryAddStack
                // for every product after one has failed.
                for (ItemStack product : recipe.getProducts(this.field_145850_b.field_73012_v)) {
                    fits &= InventoryUtil.tryAddStack(output, product, 0, constants[3], true, true);
                }
                // Because && short-circuits, useEnergy runs, and energy is spent, only when every
                // product fit.
                if (fits && this.useEnergy(this.energyUsed)) {
                    // One item of the input is consumed, then the scratch slots are copied back
                    // over slots 9-17.
                    this.func_70298_a(slot, 1);
                    for (int i = 0; i < constants[3]; i++) {
                        this.func_70299_a(constants[3] + i, output.func_70301_a(i));
                    }
                    this.func_70296_d();
                    break;
                }
            }
            // Runs on every update, whether or not a recipe ran, with the range 9 to 18.
            this.addNearbyTileInventoryItems(constants[3], constants[1]);
        });
    }

    private boolean checkRecipeForSlots(ItemStack itemStack) {
        ICentrifugeRecipe recipe = CentrifugeRecipeManager.findMatchingRecipe(itemStack);
        // True only when the stack, its recipe and that recipe's input are all non-null.
        if (isNotNull(itemStack) && isNotNull(recipe) && isNotNull(recipe.getInput())) {
            return constants[4] != 0;
        }
        return constants[0] != 0;
    }

    @Override
    public void writeCustomNBT(NBTTagCompound compound) {
        super.writeCustomNBT(compound);
        // Capacity goes under strings[7] and stored energy under strings[8]. A null orientation is
        // saved as WEST's ordinal under strings[10].
        compound.func_74780_a(strings[constants[11]], this.energyCapacity);
        compound.func_74780_a(strings[constants[5]], this.energyStored);
        if (isNotNull(this.orientation)) {
            compound.func_74768_a(strings[constants[3]], this.orientation.ordinal());
        } else {
            compound.func_74768_a(strings[constants[12]], ForgeDirection.WEST.ordinal());
        }
    }

    public TileAdvancedCentrifuge() {
        // Passes strings[0], 18 slots and 64 to the base tile.
        super(strings[constants[0]], constants[1], constants[2]);
        // The usage is read from ConfigHandler once, at construction, into a final field.
        this.energyUsed = ConfigHandler.centrifugeEnergyUsage;
    }

    private static void initConstants() {
        // Fourteen entries, several of which double as real quantities: 9 slots per side, 18 in
        // all, 8 as the last input index and the DES key length, 2 as Cipher.DECRYPT_MODE, and 11
        // as the size of strings.
        constants = new int[14];
        constants[0] = 0;
        constants[1] = 18;
        constants[2] = 64;
        constants[3] = 9;
        constants[4] = 1;
        constants[5] = 8;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 6;
        constants[11] = 7;
        constants[12] = 10;
        constants[13] = 11;
    }

    // Base64-decodes the text, then XORs it with the repeated key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (isSmaller(index, length)) {
            char c = chars[index];
            // The key repeats by index modulo its length, so with a three-char key, char 4 uses
            // key char 1. The XOR works on the decoded UTF-16 chars, not on raw bytes.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 text with a key derived from the digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and yields null, and that null is what lands in strings.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Comparison and null helpers used in place of inline operators throughout the class.
     */
    private static boolean isSmaller(int n, int n2) {
        return n < n2;
    }

    private static boolean isLarger(int n, int n2) {
        return n > n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStrings() {
        // Fills all eleven slots, indices 0 to 10, each through one of the three decoders. An
        // entry whose decoder fails stays null.
        strings = new String[constants[13]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[4]] = decryptCipher("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[8]] = decryptCipher("", "");
        strings[constants[9]] = xorDecode("", "");
        strings[constants[10]] = xorDecode("", "");
        strings[constants[11]] = xorDecode("", "");
        strings[constants[5]] = decryptCipher("", "");
        strings[constants[3]] = decryptCipher("", "");
        strings[constants[12]] = xorDecode("", "");
    }

    // Decrypts Base64 text with DES, keyed by the first 8 bytes of the key digest
    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf to 8 bytes fits the digest to the DES key length, trimming it or
            // padding it with zeros.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
