/*
 * Runs a carpenter machine that, on each server update, empties the container in slot 11 into its
 * single resource tank and then either pulls fluid from nearby tiles (drain mode) or crafts the
 * recipe picked by the ghost grid, the tank fluid and the box in slot 9. checkRecipe caches
 * currentRecipe and updates the preview slot only when the cached recipe stops matching. update
 * then checks room for the product, ingredients in storage slots 12-29 and energy before it drains
 * fluid and takes a box, the ingredients and the product. The static block must fill intConstants
 * before nbtKeys and the slot arrays, because both read it.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import forestry.api.recipes.ICarpenterRecipe;
import forestry.core.fluids.FluidHelper;
import forestry.core.fluids.TankManager;
import forestry.core.fluids.tanks.FilteredTank;
import forestry.core.fluids.tanks.StandardTank;
import forestry.core.inventory.InventoryAdapterTile;
import forestry.core.render.TankRenderInfo;
import forestry.factory.inventory.InventoryGhostCrafting;
import forestry.factory.recipes.CarpenterRecipeManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.common.core.inventory.InventoryAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.core.inventory.InventoryUtil;
import ru.quateria.forestrytechnology.common.utils.helpers.ArrayHelper;

public class TileAdvancedCarpenter extends TileAbstractCarpenter {
    private final TankManager tankManager;
    private final InventoryAdapterTile craftingInventory;
    private final InventoryCraftResult craftPreviewInventory;

    /**
     * Sole tank in tankManager, at index 0, holding up to 100000 units of fluids that carpenter
     * recipes use.
     */
    private final FilteredTank resourceTank;
    private static final int[] ACCESSIBLE_SLOTS_SIDE1;
    /**
     * Last matched recipe. It is kept until CarpenterRecipeManager.matches rejects it, so the
     * recipe lookup does not run on every tick.
     */
    @Nullable
    private ICarpenterRecipe currentRecipe;
    private static final int[] ACCESSIBLE_SLOTS_SIDE;

    /**
     * Indexed everywhere in place of literal numbers, so changing an entry changes tank size, slot
     * checks, energy cost and NBT key choice at once.
     */
    private static int[] intConstants;
    public boolean modeDrain;
    /**
     * Thirteen keys, indices 0-12, all filled by initNbtKeys. An entry is null when its decrypt
     * helper fails.
     */
    private static String[] nbtKeys;

    static {
        // Must run first: initNbtKeys, the decrypt helpers and the two ArrayHelper calls all index
        // intConstants.
        initIntConstants();
        initNbtKeys();
        // ArrayHelper receives 1 and 10 here, and 1 and 29 on the next line.
        ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(intConstants[2], intConstants[1]);
        ACCESSIBLE_SLOTS_SIDE1 = ArrayHelper.createIntArray(intConstants[2], intConstants[15]);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Cost is packaging time times 204, so a recipe with packaging time 5 asks useEnergy for 1020.
     * Without a recipe the cost is 0.
     */
    public double getUseEnergy() {
        if (isNotNull(currentRecipe)) {
            return this.currentRecipe.getPackagingTime() * intConstants[6];
        }

        return 0;
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt) {
        // Tanks and the ghost grid go into the same compound as the superclass data. They are read
        // back in the same order in func_145839_a.
        super.func_145841_b(nbt);
        tankManager.writeToNBT(nbt);
        craftingInventory.writeToNBT(nbt);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    public TileAdvancedCarpenter() {
        // The tank must exist before tankManager is built below, because it is placed into the
        // tanks array at index 0.
        this.resourceTank = new FilteredTank(intConstants[0], CarpenterRecipeManager.getRecipeFluids());

        // Ghost grid of 10 slots. takeIngredients reads only the first 9 of them as recipe cells.
        this.craftingInventory = new InventoryGhostCrafting(this, intConstants[1]);
        this.craftPreviewInventory = new InventoryCraftResult();
        this.setInternalInventory(new InventoryAdvancedCarpenter(this));
        
        StandardTank[] tanks = new StandardTank[intConstants[2]];
        tanks[intConstants[3]] = this.resourceTank;
        
        this.tankManager = new TankManager(this, tanks);
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Slot 11 takes only containers whose fluid the tank manager accepts, and slot 9 takes
        // only boxes.
        if (intsEqual(slot, intConstants[4])) {
            Fluid fluid = FluidHelper.getFluidInContainer(stack);
            return tankManager.accepts(fluid);
        }
        if (intsEqual(slot, intConstants[5])) {
            return CarpenterRecipeManager.isBox(stack);
        }
        // Every other slot above 11 yields 1 & 1 and accepts any stack, while slots 0-8 and 10
        // yield 0 & 1 and refuse. For example, slot 12 is accepted and slot 5 is refused.
        return ((isGreater(slot, intConstants[4])
                ? intConstants[2]
                : intConstants[3]
        ) & 1) != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        tankManager.readFromNBT(nbt);
        craftingInventory.readFromNBT(nbt);
    }

    @Override
    protected void writeDescriptionPacket(NBTTagCompound nbt) {
        super.writeDescriptionPacket(nbt);
        // Only tank contents go into the description packet. The ghost grid and the energy fields
        // are not included.
        tankManager.writeToNBT(nbt);
    }

    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        return tankManager.drain(from, maxDrain, doDrain);
    }

    public void handleItemStackForDisplay(ItemStack stack) {
        // Overwrites preview slot 0 directly. checkRecipe replaces this value only when the cached
        // recipe stops matching.
        craftPreviewInventory.func_70299_a(intConstants[3], stack);
    }

    @Override
    protected void update() {
        Invoke.server(() -> {
            // Returns early when the flag on field_145850_b is set, so nothing below runs in that
            // case.
            if (field_145850_b.field_72995_K) {
                return;
            }
            FluidHelper.drainContainers(this, this, 11);
            // Drain mode replaces crafting for the tick: it pulls neighbouring fluids into the
            // resource tank and returns before checkRecipe runs.
            if (modeDrain) {
                BaseTileEntity.addNearbyTileFluids(this, resourceTank);
                return;
            }
            checkRecipe();
            if (isNotNull(currentRecipe)) {
                ItemStack product = currentRecipe.getCraftingGridRecipe().func_77571_b();
                // Short-circuit order matters. useEnergy is reached only after the product fits
                // and takeIngredients(false) has found every ingredient, so a tick that cannot
                // finish uses no energy, fluid, box or ingredients.
                if (InventoryUtil.tryAddStack(this, product, 10, 1, true, false) && takeIngredients(false)
                        && useEnergy(getUseEnergy())) {
                    if (isNotNull(currentRecipe.getFluidResource())) {
                        // Removes exactly the recipe's fluid amount. The matching step already
                        // checked the tank contents.
                        resourceTank.drain(currentRecipe.getFluidResource().amount, true);
                    }
                    if (isNotNull(currentRecipe.getBox())) {
                        // Uses one box from slot 9, the slot getBoxStack reads.
                        func_70298_a(9, 1);
                    }
                    // Runs for real only after the dry run above has succeeded, so it takes the
                    // same slots that the dry run found.
                    takeIngredients(true);
                    InventoryUtil.tryAddStack(this, product, 10, 1, true, true);
                }
            }
        });
    }

    // Takes one item like each ghost grid stack from the storage slots 12-29 (with doTake unset, only checks they are there).
    private boolean takeIngredients(boolean doTake) {
        // Counts the units claimed in each slot during this call, so two grid cells that need the
        // same item must find two units. For example, if ghost cells 0 and 1 are both planks, slot
        // 12 holds 1 and slot 13 holds 3, cell 0 claims slot 12, then cell 1 skips slot 12 (1 is
        // not greater than 1) and claims slot 13.
        int[] taken = new int[func_70302_i_()];
        for (int i = 0; i < 9; i++) {
            ItemStack ghost = craftingInventory.func_70301_a(i);
            if (ghost == null) {
                continue;
            }
            int slot = 12;
            while (slot <= 29 && !(ghost.func_77969_a(func_70301_a(slot)) && func_70301_a(slot).field_77994_a > taken[slot])) {
                slot++;
            }
            // One unmatched cell fails the whole check before anything is taken, so no partial
            // removal happens. A grid of empty cells passes.
            if (slot > 29) {
                return false;
            }
            taken[slot]++;
        }
        // Only the dry run is skipped here. The matching pass above runs the same way in both
        // modes.
        for (int slot = 12; doTake && slot <= 29; slot++) {
            if (taken[slot] > 0) {
                func_70298_a(slot, taken[slot]);
            }
        }
        return true;
    }

    public void checkRecipe() {
        // The ternary turns the match result into 1 or 0, so the lookup below runs only when
        // matches returns false.
        if (isZero(
                CarpenterRecipeManager.matches(
                        this.currentRecipe,
                        this.resourceTank.getFluid(),
                        this.getBoxStack(),
                        this.craftingInventory
                ) ? intConstants[2] : intConstants[3]
        )) {
            this.currentRecipe = CarpenterRecipeManager.findMatchingRecipe(
                    this.resourceTank.getFluid(),
                    this.getBoxStack(),
                    this.craftingInventory
            );

            if (isNotNull(this.currentRecipe)) {
                final ItemStack previewStack = this.currentRecipe.getCraftingGridRecipe().func_77571_b();
                // Preview slot 0 shows the new recipe's output, or is cleared when no recipe
                // matches.
                this.craftPreviewInventory.func_70299_a(intConstants[3], previewStack);
            } else {
                this.craftPreviewInventory.func_70299_a(intConstants[3], null);
            }
        }
    }

    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        return tankManager.getTankInfo(from);
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    // Shared table of numeric constants (tank capacity, slot indices, key indices)
    private static void initIntConstants() {
        intConstants = new int[17];
        intConstants[0] = 100000;
        intConstants[1] = 10;
        intConstants[2] = 1;
        intConstants[3] = 0;
        intConstants[4] = 11;
        intConstants[5] = 9;
        intConstants[6] = 204;
        intConstants[7] = 2;
        intConstants[8] = 3;
        intConstants[9] = 4;
        intConstants[10] = 5;
        intConstants[11] = 6;
        intConstants[12] = 7;
        intConstants[13] = 8;
        intConstants[14] = 12;
        intConstants[15] = 29;
        intConstants[16] = 13;
    }
    
    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        return tankManager.drain(from, resource, doDrain);
    }

    public boolean isModeDrain() {
        return modeDrain;
    }
    
    @Override
    public void writeCustomNBT(NBTTagCompound nbt) {
        super.writeCustomNBT(nbt);
        // Uses keys 8, 9, 10 and 12. When orientation is null, WEST's ordinal is stored under key
        // 11 instead of key 10.
        nbt.func_74780_a(nbtKeys[intConstants[13]], this.energyCapacity);
        nbt.func_74780_a(nbtKeys[intConstants[5]], this.energyStored);
        if (isNotNull(this.orientation)) {
            nbt.func_74768_a(nbtKeys[intConstants[1]], this.orientation.ordinal());
        } else {
            nbt.func_74768_a(nbtKeys[intConstants[4]], ForgeDirection.WEST.ordinal());
        }
        nbt.func_74757_a(nbtKeys[intConstants[14]], this.modeDrain);
    }

    @Override
    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        return tankManager.fill(from, resource, doFill);
    }

    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        return tankManager.canDrain(from, fluid);
    }

    private static String decryptXorBase64(String string, String key) {
        // Base64-decodes the input, then XORs each character with the key character at the same
        // position modulo the key length. With a 3-character key, the fourth character uses key
        // character 0 again.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        int keyIndex = intConstants[3];
        StringBuilder result = new StringBuilder();
        char[] keys = key.toCharArray();
        for (char c : string.toCharArray()) {
            result.append((char) (c ^ keys[keyIndex % keys.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    public StandardTank getResourceTank() {
        return resourceTank;
    }

    private ItemStack getBoxStack() {
        return getInternalInventory().func_70301_a(intConstants[5]);
    }

    private static String decryptCipher(String string, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode value 2 is Cipher.DECRYPT_MODE. The key bytes are a digest of the key string.
            cipher.init(intConstants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from the digest lookup to the final decryption, is printed, and the
            // method returns null.
            ex.printStackTrace();
        }
        return null;
    }

    public void setModeDrain(boolean modeDrain) {
        this.modeDrain = modeDrain;
    }

    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return tankManager.canFill(from, fluid);
    }

    private static String decryptDes(String string, String key) {
        try {
            // Arrays.copyOf trims or zero-pads the digest to 8 bytes, the key length DES uses.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void readCustomNBT(NBTTagCompound nbt) {
        super.readCustomNBT(nbt);
        // Each field is read only when its presence check finds the checked key. Otherwise energy
        // fields fall back to 0, orientation to ordinal 0, and modeDrain keeps its current value.
        this.energyCapacity = isNonZero(nbt.func_74764_b(nbtKeys[intConstants[3]])
                ? intConstants[2]
                : intConstants[3]
        ) ? nbt.func_74769_h(nbtKeys[intConstants[2]]) : 0;
        this.energyStored = isNonZero(nbt.func_74764_b(nbtKeys[intConstants[7]])
                ? intConstants[2]
                : intConstants[3]
        ) ? nbt.func_74769_h(nbtKeys[intConstants[8]]) : 0;
        this.orientation = ForgeDirection.getOrientation(isNonZero(nbt.func_74764_b(nbtKeys[intConstants[9]])
                ? intConstants[2]
                : intConstants[3]
        ) ? nbt.func_74762_e(nbtKeys[intConstants[10]]) : intConstants[3]);
        this.modeDrain = isNonZero(nbt.func_74764_b(nbtKeys[intConstants[11]])
                ? intConstants[2]
                : intConstants[3]
        ) ? nbt.func_74767_n(nbtKeys[intConstants[12]]) : this.modeDrain;
    }

    @Override
    public TankRenderInfo getResourceTankInfo() {
        return new TankRenderInfo(this.resourceTank);
    }

    public InventoryCraftResult getCraftPreviewInventory() {
        return craftPreviewInventory;
    }

    @Override
    public TankManager getTankManager() {
        return tankManager;
    }

    public InventoryAdapterTile getCraftingInventory() {
        return craftingInventory;
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static void initNbtKeys() {
        // Array length 13 covers indices 0-12, and the thirteen assignments below fill each index
        // once.
        nbtKeys = new String[intConstants[16]];
        nbtKeys[intConstants[3]] = decryptXorBase64("", "");
        nbtKeys[intConstants[2]] = decryptCipher("", "");
        nbtKeys[intConstants[7]] = decryptCipher("", "");
        nbtKeys[intConstants[8]] = decryptDes("", "");
        nbtKeys[intConstants[9]] = decryptCipher("", "");
        nbtKeys[intConstants[10]] = decryptDes("", "");
        nbtKeys[intConstants[11]] = decryptCipher("", "");
        nbtKeys[intConstants[12]] = decryptXorBase64("", "");
        nbtKeys[intConstants[13]] = decryptCipher("", "");
        nbtKeys[intConstants[5]] = decryptXorBase64("", "");
        nbtKeys[intConstants[1]] = decryptCipher("", "");
        nbtKeys[intConstants[4]] = decryptDes("", "");
        nbtKeys[intConstants[14]] = decryptDes("", "");
    }

    @Override
    protected void readDescriptionPacket(NBTTagCompound nbt) {
        super.readDescriptionPacket(nbt);
        tankManager.readFromNBT(nbt);
    }

}
