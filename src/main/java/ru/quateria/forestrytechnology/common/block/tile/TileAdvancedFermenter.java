/*
 * Runs a fluid fermenter block. Each update it may start a recipe from the resource slot and the
 * fluid in the input tank, load fuel from the second slot, and then, if energy allows, move one
 * batch of fluid from the resource tank to the product tank. A batch is the smaller of the
 * remaining fermentation amount and the fuel's per-cycle amount, scaled by the recipe and item
 * modifiers, and each successful batch spends one unit of fuel burn time. Progress, fuel and
 * energy state go to NBT under keys held in a static array built when the class loads, while tank
 * contents go through the tank manager.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import forestry.api.fuels.FermenterFuel;
import forestry.api.fuels.FuelManager;
import forestry.api.recipes.IFermenterRecipe;
import forestry.api.recipes.IVariableFermentable;
import forestry.core.fluids.ITankManager;
import forestry.core.fluids.TankManager;
import forestry.core.fluids.tanks.FilteredTank;
import forestry.core.fluids.tanks.StandardTank;
import forestry.core.render.TankRenderInfo;
import forestry.core.tiles.ILiquidTankTile;
import forestry.factory.recipes.FermenterRecipeManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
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
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;

public class TileAdvancedFermenter extends BaseTileEntity implements ILiquidTankTile, IFluidHandler {
    /**
     * Capacity of each of the two tanks, in Forge fluid units (millibuckets).
     */
    private final static int TANK_CAPACITY = 100000;
    private final static int SLOT_RESOURCE = 0;
    private final static int SLOT_CAN = 1;

    private final static int SLOT_COUNT = 2;

    /**
     * One shared array, handed out unchanged for every side.
     */
    private final static int[] ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(SLOT_COUNT);
    private final FilteredTank resourceTank;
    private final FilteredTank productTank;
    private final TankManager tankManager;
    private final double energyUsed;
    /**
     * Null while idle. Set when a recipe matches and cleared once fermentationTime reaches zero.
     */
    private IFermenterRecipe currentRecipe;
    private int fuelTotalTime = 0;
    private int fermentationTotalTime = 0;
    private int fuelBurnTime = 0;
    /**
     * Multiplier taken from the item that started the current recipe. It is 1 for ordinary items.
     */
    private float currentResourceModifier;
    /**
     * Largest fluid amount one batch may ferment, copied from the last fuel loaded.
     */
    private int fuelCurrentFerment = 0;
    /**
     * Remaining fermentation amount. It counts down from fermentationTotalTime to zero.
     */
    private int fermentationTime = 0;

    public TileAdvancedFermenter() {
        // nbtKeys is already filled here, because the static initializer finishes before any
        // instance can be built.
        super(nbtKeys[0], SLOT_COUNT, 64);
        // The input tank accepts only fluids that some recipe takes as input, and the product tank
        // accepts only recipe outputs.
        resourceTank = new FilteredTank(TANK_CAPACITY, FermenterRecipeManager.recipeFluidInputs);
        resourceTank.tankMode = StandardTank.TankMode.INPUT;

        productTank = new FilteredTank(TANK_CAPACITY, FermenterRecipeManager.recipeFluidOutputs);
        productTank.tankMode = StandardTank.TankMode.OUTPUT;

        tankManager = new TankManager(this, resourceTank, productTank);
        energyUsed = ConfigHandler.fermenterEnergyUsage;
        setTickNeed(5);
    }

    @Override
    protected void update() {
        Invoke.server(() -> {
            if (field_145850_b.field_72995_K) return;
            // Runs before the energy check, so it happens even when the machine cannot ferment
            // this update.
            addNearbyTileFluids(productTank);
            if (!canUseEnergy(energyUsed)) return;
            ItemStack resource = func_70301_a(SLOT_RESOURCE);
            // A recipe is looked up only when none is active. The assignment inside the condition
            // keeps a match for later updates. The modifier is read from the matched stack first,
            // so it reflects the item that started the recipe.
            if (currentRecipe == null && (currentRecipe = FermenterRecipeManager.findMatchingRecipe(resource, resourceTank.getFluid())) != null) {
                currentResourceModifier = determineResourceMod(resource);
                fermentationTime = fermentationTotalTime = currentRecipe.getFermentationValue();
                func_70298_a(SLOT_RESOURCE, 1);
                func_70296_d();
            }
            // Fuel is read only once burn time is used up. It may be loaded even while no recipe
            // is active.
            FermenterFuel fuel = fuelBurnTime > 0 ? null : FuelManager.fermenterFuel.get(func_70301_a(SLOT_CAN));
            if (fuel != null) {
                fuelBurnTime = fuelTotalTime = fuel.burnDuration;
                fuelCurrentFerment = fuel.fermentPerCycle;
                func_70298_a(SLOT_CAN, 1);
                func_70296_d();
            }
            if (currentRecipe == null || fuelBurnTime <= 0) return;
            // With fermentationTime 250 and fuelCurrentFerment 100, a batch is 100. With a recipe
            // modifier of 1.5 and an item modifier of 1, the product amount is round(150) = 150.
            int fermented = Math.min(fermentationTime, fuelCurrentFerment);
            FluidStack drained = resourceTank.drain(fermented, false);
            FluidStack product = new FluidStack(currentRecipe.getOutput(), Math.round(fermented * currentRecipe.getModifier() * currentResourceModifier));
            // Both transfers are first simulated, and useEnergy runs last, so energy is spent only
            // when the batch fits. A short drain, such as 60 available for 100 wanted, aborts the
            // batch instead of fermenting less.
            if (drained == null || drained.amount != fermented || productTank.fill(product, false) != product.amount || !useEnergy(energyUsed)) return;
            resourceTank.drain(fermented, true);
            productTank.fill(product, true);
            // Burn time counts successful batches, not updates, so a stalled machine keeps its
            // fuel.
            fuelBurnTime--;
            // Continuing the example, 250 becomes 150, then 50. The third batch is min(50, 100) =
            // 50, which reaches 0 and frees the machine for a new recipe.
            if ((fermentationTime -= fermented) <= 0) currentRecipe = null;
            func_70296_d();
        });
    }

    private static float determineResourceMod(final ItemStack stack) {
        // Items that do not implement IVariableFermentable get a neutral modifier of 1.
        return !(stack.func_77973_b() instanceof IVariableFermentable) ? 1F : ((IVariableFermentable) stack.func_77973_b()).getFermentationModifier(stack);
    }

    public int getFermentationProgressScaled(int scale) {
        // The value tracks remaining time, so it shrinks as work is done. For example, 500 left of
        // 1000 at scale 16 gives 8. A zero total yields 0 instead of dividing by zero.
        return fermentationTotalTime == 0 ? 0 : (fermentationTime * scale) / fermentationTotalTime;
    }

    public int getBurnTimeRemainingScaled(int scale) {
        // Same scaling for fuel. For example, 3 batches left of 12 at scale 12 gives 3.
        return fuelTotalTime == 0 ? 0 : (fuelBurnTime * scale) / fuelTotalTime;
    }

    public ChunkCoordinates getCoordinates() {
        return new ChunkCoordinates(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt) {
        super.readCustomNBT(nbt);
        // When their presence checks fail, energy and orientation fall back to 0.
        energyCapacity = nbt.func_74764_b(nbtKeys[1]) ? nbt.func_74769_h(nbtKeys[2]) : 0;
        energyStored = nbt.func_74764_b(nbtKeys[3]) ? nbt.func_74769_h(nbtKeys[4]) : 0;
        orientation = ForgeDirection.getOrientation(nbt.func_74764_b(nbtKeys[5]) ? nbt.func_74762_e(nbtKeys[6]) : 0);
        // The progress and fuel integers are read directly, with no presence check.
        fermentationTime = nbt.func_74762_e(nbtKeys[7]);
        fermentationTotalTime = nbt.func_74762_e(nbtKeys[8]);
        fuelBurnTime = nbt.func_74762_e(nbtKeys[9]);
        fuelTotalTime = nbt.func_74762_e(nbtKeys[10]);
        fuelCurrentFerment = nbt.func_74762_e(nbtKeys[11]);
    }

    @Override
    public void writeCustomNBT(final NBTTagCompound nbt) {
        super.writeCustomNBT(nbt);
        nbt.func_74780_a(nbtKeys[12], energyCapacity);
        nbt.func_74780_a(nbtKeys[13], energyStored);
        // A null orientation is stored as WEST.
        if (orientation != null) {
            nbt.func_74768_a(nbtKeys[14], orientation.ordinal());
        } else {
            nbt.func_74768_a(nbtKeys[15], ForgeDirection.WEST.ordinal());
        }
        nbt.func_74768_a(nbtKeys[16], fermentationTime);
        nbt.func_74768_a(nbtKeys[17], fermentationTotalTime);
        nbt.func_74768_a(nbtKeys[18], fuelBurnTime);
        nbt.func_74768_a(nbtKeys[19], fuelTotalTime);
        nbt.func_74768_a(nbtKeys[20], fuelCurrentFerment);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Tank contents are stored apart from the custom fields, through the tank manager.
        tankManager.readFromNBT(nbt);
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        tankManager.writeToNBT(nbt);
    }

    @Override
    protected void writeDescriptionPacket(NBTTagCompound nbt) {
        super.writeDescriptionPacket(nbt);
        // The same tank data is added to the description packet NBT and read back in
        // readDescriptionPacket.
        tankManager.writeToNBT(nbt);
    }

    @Override
    protected void readDescriptionPacket(NBTTagCompound nbt) {
        super.readDescriptionPacket(nbt);
        tankManager.readFromNBT(nbt);
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Slot 0 takes only fermenter resources, and slot 1 takes only registered fermenter fuels.
        // Every other slot returns false.
        return SLOT_RESOURCE == slot ? FermenterRecipeManager.isResource(stack) : SLOT_CAN == slot && FuelManager.fermenterFuel.containsKey(stack);
    }

    @Override
    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        // The same slot rule applies here, whatever side is given.
        return SLOT_RESOURCE == slot ? FermenterRecipeManager.isResource(stack) : SLOT_CAN == slot && FuelManager.fermenterFuel.containsKey(stack);
    }

    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        // Refuses every slot and side.
        return false;
    }

    @Override
    public int[] func_94128_d(int side) {
        return ACCESSIBLE_SLOTS;
    }

    @Override
    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        // Goes straight to the resource tank rather than the tank manager, so outside fills can
        // never reach the product tank.
        return resourceTank.fill(resource, doFill);
    }

    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        // Both drain forms, like the fill and drain checks and the tank info below, are decided by
        // the tank manager.
        return tankManager.drain(from, resource, doDrain);
    }

    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        return tankManager.drain(from, maxDrain, doDrain);
    }

    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return tankManager.canFill(from, fluid);
    }

    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        return tankManager.canDrain(from, fluid);
    }

    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        return tankManager.getTankInfo(from);
    }

    public StandardTank getResourceTank() {
        return resourceTank;
    }

    public StandardTank getProductTank() {
        return productTank;
    }

    @Override
    public TankRenderInfo getResourceTankInfo() {
        // Builds a new render snapshot on each call.
        return new TankRenderInfo(resourceTank);
    }

    @Override
    public TankRenderInfo getProductTankInfo() {
        return new TankRenderInfo(productTank);
    }

    @Override
    public ITankManager getTankManager() {
        return tankManager;
    }

    public World getWorld() {
        return field_145850_b;
    }

    /**
     * Holds 21 keys. Entry 0 goes to the superclass constructor, and the rest are used by the NBT
     * methods.
     */
    private static String[] nbtKeys;

    static {
        initNbtKeys();
    }

    // Keys are decoded once when the class is loaded
    private static void initNbtKeys() {
        TileAdvancedFermenter.nbtKeys = new String[21];
        TileAdvancedFermenter.nbtKeys[0] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[1] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[2] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[3] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[4] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[5] = decryptDesString("", "");
        TileAdvancedFermenter.nbtKeys[6] = decryptDesString("", "");
        TileAdvancedFermenter.nbtKeys[7] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[8] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[9] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[10] = decryptDesString("", "");
        TileAdvancedFermenter.nbtKeys[11] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[12] = decryptDesString("", "");
        TileAdvancedFermenter.nbtKeys[13] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[14] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[15] = decryptAesString("", "");
        TileAdvancedFermenter.nbtKeys[16] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[17] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[18] = decryptDesString("", "");
        TileAdvancedFermenter.nbtKeys[19] = decodeXorString("", "");
        TileAdvancedFermenter.nbtKeys[20] = decodeXorString("", "");
    }

    private static String decodeXorString(String encoded, String key) {
        // Base64-decodes the text, then XORs each char with the key char at the same position,
        // wrapping around the key. With a 3-char key, char 4 uses key char 1, since 4 % 3 = 1.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptAesString(String encrypted, String key) {
        try {
            // The key bytes are the digest of the key string, so the key text may be any length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesString(String encrypted, String key) {
        try {
            // The digest is cut to 8 bytes, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
