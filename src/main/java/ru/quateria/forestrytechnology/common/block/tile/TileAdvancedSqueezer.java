/*
 * Runs a squeezer machine. Each update it matches the items in its input slots against squeezer
 * recipes, spends energy, removes the consumed items, fills one output tank and may add a remnant
 * item. It then fills empty containers from that tank and passes items and fluid to neighbouring
 * tiles. Slot indices, sizes and NBT keys come from two static tables built at class load. Fluid
 * handler calls go to a TankManager, and its tanks are saved in world NBT and in the client sync
 * packet.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import forestry.api.recipes.ISqueezerRecipe;
import forestry.core.fluids.FluidHelper;
import forestry.core.fluids.ITankManager;
import forestry.core.fluids.TankManager;
import forestry.core.fluids.tanks.StandardTank;
import forestry.core.render.TankRenderInfo;
import forestry.core.tiles.ILiquidTankTile;
import forestry.factory.recipes.RecipeUtil;
import forestry.factory.recipes.SqueezerRecipeManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.common.core.inventory.InventoryUtil;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;

public class TileAdvancedSqueezer extends BaseTileEntity implements ILiquidTankTile, IFluidHandler {
    /**
     * Holds all of the machine's tanks, so fluid handler calls, NBT saving and packet sync reach
     * the product tank through this manager as well as directly.
     */
    private final TankManager tankManager;
    /**
     * Filled first in the static initializer; slot indices, sizes and positions in the string
     * table across the class are read from it.
     */
    private static int[] intConstants;
    private final StandardTank productTank;
    /**
     * NBT keys and the name passed to the base constructor; it is filled by initStringConstants,
     * which indexes with intConstants and so must run after it.
     */
    private static String[] stringConstants;
    /**
     * Built by ArrayHelper from intConstants[1] and returned by func_94128_d.
     */
    private static final int[] ACCESSIBLE_SLOTS;
    private static final int[] ACCESSIBLE_SLOTS_SIDE;

    public ChunkCoordinates getCoordinates() {
        return new ChunkCoordinates(field_145851_c, field_145848_d, field_145849_e);
    }

    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return tankManager.canFill(from, fluid);
    }


    /**
     * One machine step, in this order: at most one recipe operation, then container filling, then
     * output to neighbours. Because the recipe runs first, fluid made in this step can be bottled
     * in the same call.
     */
    @Override
    protected void update() {
        // На сервере: одна операция по рецепту из слотов 0-8, наполнение тары 11 -> 10, выдача соседям
        Invoke.server(() -> {
            // Skips all work when the world's field_72995_K flag is set.
            if (field_145850_b.field_72995_K) {
                return;
            }
            // Snapshot of the slots from 0 up to, but not including, intConstants[6], used only
            // for the recipe lookup; consumption below re-reads the live slots.
            ItemStack[] inputs = new ItemStack[intConstants[6]];
            for (int i = 0; i < inputs.length; i++) {
                inputs[i] = func_70301_a(i);
            }
            ISqueezerRecipe recipe = SqueezerRecipeManager.findMatchingRecipe(inputs);
            // All three checks must pass, in this order: a simulated fill accepts the whole fluid
            // output, any remnant fits into slot intConstants[6] in a trial add (last flag false),
            // and useEnergy succeeds. Energy comes last, so it is not spent when the output has no
            // room. The cost is the processing time times 200 divided by 4: a time of 10 costs
            // 500, and a time of 1 costs 50 in integer math.
            ItemStack remnants = recipe == null ? null : recipe.getRemnants();
            // Энергия на операцию - как её показывает GuiAdvancedSqueezer.checkRecipesEnergy
            if (recipe != null && productTank.fill(recipe.getFluidOutput(), false) == recipe.getFluidOutput().amount
                    && (remnants == null || InventoryUtil.tryAddStack(this, remnants, intConstants[6], 1, true, false))
                    && useEnergy(recipe.getProcessingTime() * 200 / 4)) {
                for (ItemStack resource : recipe.getResources()) {
                    // left drops by the size of each stack that func_70298_a returns from a
                    // matching slot. For example, if 3 are needed, slot 0 returns 2 and slot 1
                    // returns 1, then left reaches 0 and the loop stops.
                    int left = resource.field_77994_a;
                    for (int i = 0; i < inputs.length && left > 0; i++) {
                        if (RecipeUtil.matches(resource, func_70301_a(i))) {
                            left -= func_70298_a(i, left).field_77994_a;
                        }
                    }
                }
                // Real fill, done after the simulated fill confirmed room for the full amount.
                productTank.fill(recipe.getFluidOutput(), true);
                // nextFloat lies in [0,1), so a chance of 0.25 adds the remnant on about a quarter
                // of operations, and a chance of 1 adds it every time; this add is the real one
                // (last flag true).
                if (remnants != null && field_145850_b.field_73012_v.nextFloat() < recipe.getRemnantsChance()) {
                    InventoryUtil.tryAddStack(this, remnants, intConstants[6], 1, true, true);
                }
                // Marks the tile as changed after inventory and tank were altered.
                func_70296_d();
            }
            // Runs every step, even when no recipe matched, passing slots intConstants[5] and
            // intConstants[14] and the product fluid type to FluidHelper.fillContainers.
            if (FluidHelper.fillContainers(this, this, intConstants[5], intConstants[14], productTank.getFluidType())) {
                func_70296_d();
            }
            // Offers items from the slots given by intConstants[6] and intConstants[5], and fluid
            // from the product tank, to adjacent tiles.
            addNearbyTileInventoryItems(intConstants[6], intConstants[5]);
            addNearbyTileFluids(productTank);
        });
    }

    /**
     * Creates a single output-mode tank with capacity intConstants[3]; the base constructor takes
     * a name and two sizes from the tables.
     */
    public TileAdvancedSqueezer() {
        super(stringConstants[intConstants[0]], intConstants[1], intConstants[2]);
        productTank = new StandardTank(intConstants[3]);
        productTank.tankMode = StandardTank.TankMode.OUTPUT;
        // The array length is intConstants[4] and the product tank goes at index intConstants[0],
        // which must lie inside that length.
        final StandardTank[] tanks = new StandardTank[intConstants[4]];
        tanks[intConstants[0]] = productTank;
        tankManager = new TankManager(this, tanks);
    }


    /**
     * Reads the tank contents written by writeDescriptionPacket, after the base class reads its
     * own part.
     */
    @Override
    protected void readDescriptionPacket(NBTTagCompound data) {
        super.readDescriptionPacket(data);
        tankManager.readFromNBT(data);
    }

    @Override
    public ITankManager getTankManager() {
        return tankManager;
    }

    /**
     * Automation insert check that ignores side. Slots below intConstants[6] accept only items
     * some squeezer recipe can use, and slot intConstants[5] accepts only empty containers. The
     * answer is the low bit of the chosen table entry.
     */
    @Override
    public boolean func_102007_a(final int slot, final ItemStack stack, final int side) {
        int result;
        if ((isLessThan(slot, intConstants[6]) && SqueezerRecipeManager.canUse(stack)) || (isEqual(slot, intConstants[5]) && FluidHelper.isEmptyContainer(stack))) {
            result = intConstants[4];

        } else {
            result = intConstants[0];

        }
        return (result & 1) != 0;
    }



    @Override
    public void func_145839_a(final NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        tankManager.readFromNBT(nbt);
    }

    public FluidTankInfo[] getTankInfo(final ForgeDirection from) {
        return tankManager.getTankInfo(from);
    }

    @Override
    public int fill(final ForgeDirection from, final FluidStack resource, final boolean doFill) {
        return tankManager.fill(from, resource, doFill);
    }


    static {
        // Both slot arrays and the string table index into intConstants, so initIntConstants has
        // to run first.
        initIntConstants();
        initStringConstants();
        ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(intConstants[1]);
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(intConstants[7], intConstants[6]);
    }


    /**
     * Automation extract check: only slots intConstants[6] and intConstants[14] allow extraction,
     * whatever the item or side.
     */
    public boolean func_102008_b(final int slot, final ItemStack stack, final int side) {
        int result;
        if ((isNotEqual(slot, intConstants[6]) && !isEqual(slot, intConstants[14]))) {
            result = intConstants[0];
        } else {
            result = intConstants[4];

        }
        return (result & 1) != 0;
    }


    /**
     * Fifteen entries computed from constant expressions once at class load.
     */
    private static void initIntConstants() {
        intConstants = new int[15];
        intConstants[0] = (0x81 ^ 0xb2 ^ "   ".length()) & (0x50 ^ 0x6a ^ (0x9b ^ 0x91) ^ -" ".length());
        intConstants[1] = 0xea ^ 0xc7 ^ (0xa7 ^ 0x86);
        intConstants[2] = 0x44 ^ 4;
        intConstants[3] = -(~0x5553 & 0x7d5b) & (~0x148 & 0x1afef);
        intConstants[4] = " ".length();
        intConstants[5] = 0xb2 ^ 0xb9;
        intConstants[6] = 0x20 ^ 0x3a ^ (0x1b ^ 8);
        intConstants[7] = "  ".length();
        intConstants[8] = "   ".length();
        intConstants[9] = 0x70 ^ 0x24 ^ (0x7d ^ 0x2d);
        intConstants[10] = 54 + 33 - -26 + 23 ^ 91 + 44 - 97 + 103;
        intConstants[11] = 11 + 31 - 20 + 113 ^ 47 + 119 - 73 + 36;
        intConstants[12] = 0x58 ^ 0x5f;
        intConstants[13] = 0xd8 ^ 0xc6 ^ (0x13 ^ 5);
        intConstants[14] = 0x3b ^ 0x31;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Stores energy capacity and stored energy as doubles, plus an orientation ordinal.
     */
    @Override
    public void writeCustomNBT(final NBTTagCompound nbt) {
        super.writeCustomNBT(nbt);
        nbt.func_74780_a(stringConstants[intConstants[12]], energyCapacity);
        nbt.func_74780_a(stringConstants[intConstants[13]], energyStored);
        // When orientation is null, WEST's ordinal is written under the key at intConstants[14]
        // instead of intConstants[6].
        if (isNotNull(orientation)) {


            nbt.func_74768_a(stringConstants[intConstants[6]], orientation.ordinal());


        } else {
            nbt.func_74768_a(stringConstants[intConstants[14]], ForgeDirection.WEST.ordinal());


        }
    }


    /**
     * Appends tank contents to the sync packet after the base class data.
     */
    @Override
    protected void writeDescriptionPacket(final NBTTagCompound data) {
        super.writeDescriptionPacket(data);
        tankManager.writeToNBT(data);
    }


    public StandardTank getProductTank() {
        return productTank;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    public boolean canDrain(final ForgeDirection from, final Fluid fluid) {
        return tankManager.canDrain(from, fluid);
    }


    /**
     * Writes the base data first, then the tanks; func_145839_a reads them back in the same order.
     */
    @Override
    public void func_145841_b(final NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        tankManager.writeToNBT(nbt);
    }


    /**
     * Each value is read only when its presence check finds a key. Otherwise energy becomes 0.0
     * and orientation falls back to intConstants[0].
     */
    @Override
    public void readCustomNBT(final NBTTagCompound nbt) {
        super.readCustomNBT(nbt);
        double energyCapacity;
        if (nbt.func_74764_b(stringConstants[intConstants[4]])) {
            energyCapacity = nbt.func_74769_h(stringConstants[intConstants[7]]);

        } else {
            energyCapacity = 0.0;

        }
        this.energyCapacity = energyCapacity;
        double energyStored;
        if (nbt.func_74764_b(stringConstants[intConstants[8]])) {
            energyStored = nbt.func_74769_h(stringConstants[intConstants[9]]);

        } else {
            energyStored = 0.0;

        }
        this.energyStored = energyStored;
        int orientation;
        if (nbt.func_74764_b(stringConstants[intConstants[10]])) {
            orientation = nbt.func_74762_e(stringConstants[intConstants[11]]);

        } else {
            orientation = intConstants[0];

        }
        // Turns the stored integer back into a ForgeDirection.
        this.orientation = ForgeDirection.getOrientation(orientation);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * The container slot is tested first and returns directly; any other slot below
     * intConstants[6] accepts items that a recipe can use.
     */
    @Override
    public boolean func_94041_b(final int slot, final ItemStack stack) {
        if (isEqual(slot, intConstants[5])) {
            return FluidHelper.isEmptyContainer(stack);
        }
        int result;
        if (isLessThan(slot, intConstants[6]) && SqueezerRecipeManager.canUse(stack)) {
            result = intConstants[4];

        } else {
            result = intConstants[0];

        }
        return (result & 1) != 0;
    }

    public FluidStack drain(final ForgeDirection from, final int maxDrain, final boolean doDrain) {
        return tankManager.drain(from, maxDrain, doDrain);
    }

    public World getWorld() {
        return field_145850_b;
    }

    /**
     * Every side gets the same slot list.
     */
    @Override
    public int[] func_94128_d(final int side) {
        return TileAdvancedSqueezer.ACCESSIBLE_SLOTS;
    }

    @Override
    public TankRenderInfo getProductTankInfo() {
        return new TankRenderInfo(productTank);
    }


    public FluidStack drain(final ForgeDirection from, final FluidStack resource, final boolean doDrain) {
        return tankManager.drain(from, resource, doDrain);
    }


    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }


    /**
     * The table length is intConstants[5], and each entry is produced at class load by one of the
     * two decoders below.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = xorDecodeString("", "");
        stringConstants[intConstants[4]] = decryptString("", "");
        stringConstants[intConstants[7]] = xorDecodeString("", "");
        stringConstants[intConstants[8]] = decryptString("", "");
        stringConstants[intConstants[9]] = xorDecodeString("", "");
        stringConstants[intConstants[10]] = xorDecodeString("", "");
        stringConstants[intConstants[11]] = decryptString("", "");
        stringConstants[intConstants[12]] = xorDecodeString("", "");
        stringConstants[intConstants[13]] = decryptString("", "");
        stringConstants[intConstants[6]] = xorDecodeString("", "");
        stringConstants[intConstants[14]] = decryptString("", "");
    }


    /**
     * Hashes the key with MessageDigest and uses the digest bytes as a SecretKeySpec. It then
     * Base64-decodes the input, decrypts it and returns the result as UTF-8 text.
     */
    private static String decryptString(String original, final String key) {
        try {
            // Создаем хеш ключа
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));

            // Создаем ключ
            final SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // Декодируем Base64
            final byte[] encryptedBytes = Base64.getDecoder().decode(original.getBytes(StandardCharsets.UTF_8));

            // Расшифровываем
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            // Any failure is printed and returns null, so the table entry becomes null and class
            // loading continues.
            e.printStackTrace();
            return null; // Возвращаем null в случае ошибки
        }
    }

    /**
     * Base64-decodes the input into UTF-8 text, then XORs each character with the next key
     * character.
     */
    private static String xorDecodeString(String original,  String key) {
        // Декодируем Base64
        original = new String(Base64.getDecoder().decode(original.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        // Расшифровываем XOR
        final StringBuilder string = new StringBuilder();
        // The key index wraps by modulo, so a shorter key repeats. With a 3-character key and a
        // start at 0, text characters 0, 3 and 6 share a key character.
        int keyIndex = intConstants[0]; // Использует константу 0 для индекса ключа
        final char[] keyChars = key.toCharArray();

        for (final char next : original.toCharArray()) {
            string.append((char) (next ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(string);
    }

}
