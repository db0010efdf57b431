/*
 * Runs a fluid still: fluid drained from containers or piped in goes into an input tank, a
 * matching still recipe turns a batch of it into output in a second tank, and energy pays for each
 * batch. On each update, containers are emptied and filled, neighbouring inventories and fluids
 * are pulled in, and then one batch moves through the bufferedLiquid field in two stages. The
 * first stage drains the recipe input. The second adds the output only once it fits and energy is
 * spent. Both tanks sit behind one TankManager, which the fluid handler methods, NBT storage and
 * description packets share. Every slot index, capacity and tag name comes from two static tables
 * that the class initializer fills before any instance exists.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import forestry.api.recipes.IStillRecipe;
import forestry.core.fluids.FluidHelper;
import forestry.core.fluids.ITankManager;
import forestry.core.fluids.TankManager;
import forestry.core.fluids.tanks.FilteredTank;
import forestry.core.fluids.tanks.StandardTank;
import forestry.core.render.TankRenderInfo;
import forestry.core.tiles.ILiquidTankTile;
import forestry.factory.recipes.StillRecipeManager;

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

public class TileAdvancedStill extends BaseTileEntity
		implements ILiquidTankTile, IFluidHandler {

	/**
	 * Tag names for NBT reads and writes, each addressed through an entry of constants.
	 */
	private static String[] nbtKeys;
	/**
	 * Holds every index, slot number and capacity the class reads, so changing one entry changes
	 * every place that uses it.
	 */
	private static int[] constants;
	private static final int[] ACCESSIBLE_SLOTS;
	private static final int[] ACCESSIBLE_SLOTS_SIDE;

	static {
		// The constants must be filled before any line below reads them, which is why this
		// assignment block comes first.
		constants = new int[17];
		constants[0] = (0x6e ^ 0x42) & ~(0x82 ^ 0xae);
		constants[1] = 0x52 ^ 0x2c ^ (9 ^ 0x73);
		constants[2] = 0x1b ^ 0x3b ^ (0xa3 ^ 0xc3);
		constants[3] = ~0x480a & 0x1ceaa;
		constants[4] = "  ".length();
		constants[5] = " ".length();
		constants[6] = "   ".length();
		constants[7] = 0x60 ^ 0x65;
		constants[8] = 165 + 56 - 110 + 70 ^ 170 + 118 - 139 + 30;
		constants[9] = 0x30 ^ 0x37;
		constants[10] = 87 + 40 - 71 + 108 ^ 167 + 61 - 88 + 32;
		constants[11] = 0x13 ^ 0x2b ^ (0xf0 ^ 0xc1);
		constants[12] = 0x44 ^ 0x20 ^ (0xac ^ 0xc2);
		constants[13] = 3 ^ 0x61 ^ (0xeb ^ 0x82);
		constants[14] = 0x10 ^ 0x1c;
		constants[15] = 0x1e ^ 0x13;
		constants[16] = 0xd6 ^ 0x89 ^ (0x20 ^ 0x71);
		// Sized by a constant, so each later store must use an index below that size or class
		// initialization fails with ArrayIndexOutOfBoundsException.
		nbtKeys = new String[constants[16]];
		// The two cipher decoders return null on any exception, so a failed decode leaves a null
		// entry that later NBT calls receive.
		nbtKeys[constants[0]] = decryptKeyed("", "");
		nbtKeys[constants[5]] = decryptDes("", "");
		nbtKeys[constants[4]] = decryptDes("", "");
		nbtKeys[constants[6]] = decryptKeyed("", "");
		nbtKeys[constants[1]] = decryptDes("", "");
		nbtKeys[constants[7]] = xorDecode("", "");
		nbtKeys[constants[8]] = decryptDes("", "");
		nbtKeys[constants[9]] = decryptKeyed("", "");
		nbtKeys[constants[10]] = xorDecode("", "");
		nbtKeys[constants[11]] = xorDecode("", "");
		nbtKeys[constants[12]] = decryptDes("", "");
		nbtKeys[constants[13]] = decryptDes("", "");
		nbtKeys[constants[14]] = xorDecode("", "");
		nbtKeys[constants[15]] = decryptDes("", "");
		// Built from constants, so it depends on the block above having run.
		ACCESSIBLE_SLOTS = ArrayHelper.createIntArray(constants[1]);
		ACCESSIBLE_SLOTS_SIDE = ArrayHelper.createIntArray(constants[4],
				constants[5]);
	}
	/**
	 * Each tank only takes fluids in the still recipe input or output lists, both given at
	 * construction.
	 */
	private final FilteredTank resourceTank;
	private final FilteredTank productTank;
	private final TankManager tankManager;
	/**
	 * Read from config once per tile, so a config change affects only tiles created afterwards.
	 */
	private final double energyUsed;
	private IStillRecipe currentRecipe;
	/**
	 * Input already drained for the batch in progress. Non-null means the fluid is spent but the
	 * output is not yet produced. It is saved in NBT so a batch survives a reload.
	 */
	private FluidStack bufferedLiquid;

	public TileAdvancedStill() {
		super(nbtKeys[constants[0]], constants[1], constants[2]);
		this.resourceTank = new FilteredTank(constants[3],
				StillRecipeManager.recipeFluidInputs);
		this.resourceTank.tankMode = StandardTank.TankMode.INPUT;
		this.productTank = new FilteredTank(constants[3],
				StillRecipeManager.recipeFluidOutputs);
		this.productTank.tankMode = StandardTank.TankMode.OUTPUT;
		// One manager for both tanks, used by all fluid handler, save/load and packet methods.
		this.tankManager = new TankManager(this,
				new StandardTank[] { this.resourceTank, this.productTank });
		this.energyUsed = ConfigHandler.stillEnergyUsage;
	}

	@Override
	public void readCustomNBT(final NBTTagCompound nbttagcompound) {
		super.readCustomNBT(nbttagcompound);
		double energyCapacity;
		if (nbttagcompound
				.func_74764_b(TileAdvancedStill.nbtKeys[constants[1]])) {
			energyCapacity = nbttagcompound
					.func_74769_h(TileAdvancedStill.nbtKeys[constants[7]]);
		} else {
			energyCapacity = 0.0;
		}
		this.energyCapacity = energyCapacity;
		double energyStored;
		if (nbttagcompound
				.func_74764_b(TileAdvancedStill.nbtKeys[constants[8]])) {
			energyStored = nbttagcompound
					.func_74769_h(TileAdvancedStill.nbtKeys[constants[9]]);
		} else {
			energyStored = 0.0;
		}
		this.energyStored = energyStored;
		int direction;
		if (nbttagcompound
				.func_74764_b(TileAdvancedStill.nbtKeys[constants[10]])) {
			direction = nbttagcompound
					.func_74762_e(TileAdvancedStill.nbtKeys[constants[11]]);
		} else {
			direction = constants[0];
		}
		// ForgeDirection.getOrientation yields UNKNOWN for an out-of-range ordinal instead of
		// throwing.
		this.orientation = ForgeDirection.getOrientation(direction);
	}

	/**
	 * A new object per call, so callers can change it without moving the tile.
	 */
	public ChunkCoordinates getCoordinates() {
		return new ChunkCoordinates(this.field_145851_c, this.field_145848_d,
				this.field_145849_e);
	}

	public World getWorld() {
		return this.field_145850_b;
	}

	public StandardTank getResourceTank() {
		return this.resourceTank;
	}

	public StandardTank getProductTank() {
		return this.productTank;
	}

	@Override
	public TankRenderInfo getResourceTankInfo() {
		return new TankRenderInfo(this.resourceTank);
	}

	@Override
	public TankRenderInfo getProductTankInfo() {
		return new TankRenderInfo(this.productTank);
	}

	@Override
	public ITankManager getTankManager() {
		return this.tankManager;
	}

	@Override
	protected void update() {
		Invoke.server(() -> {
			// Every step below sits behind this check and none runs when the flag is true.
			if (this.field_145850_b.field_72995_K) return;
			// Collects whether anything moved, so the tile is marked changed at most once per
			// update.
			boolean changed = FluidHelper.drainContainers(this, this, constants[0], constants[5]);
			// Only tried when the product tank holds fluid, because its fluid type is passed on.
			if (this.productTank.getFluid() != null) {
				changed |= FluidHelper.fillContainers(this, this, constants[6], constants[4], this.productTank.getFluidType());
			}
			addNearbyTileInventoryItems(constants[5], constants[6]);
			addNearbyTileFluids(this.productTank);
			// While a batch is buffered, the match uses the buffered liquid rather than the tank.
			// Refilling the tank with another fluid mid-batch therefore does not change the
			// output.
			this.currentRecipe = StillRecipeManager.findMatchingRecipe(this.bufferedLiquid != null ? this.bufferedLiquid : this.resourceTank.getFluid());
			// Starts a batch only when none is buffered and the energy check passes. The check
			// here and the charge at completion are separate calls.
			if (this.currentRecipe != null && this.bufferedLiquid == null && canUseEnergy(this.energyUsed)) {
				// For a recipe input of 10 mB and a tank holding 100 mB, the buffer takes 10 and
				// the tank keeps 90.
				this.bufferedLiquid = this.resourceTank.drain(this.currentRecipe.getInput().amount, true);
				changed = true;
			}
			// The simulated fill must accept the whole output. An output of 3 mB into 2 mB of free
			// room returns 2, and the batch waits. useEnergy runs last through short-circuiting,
			// so energy is charged only when the output fits.
			if (this.bufferedLiquid != null && this.currentRecipe != null && this.productTank.fill(this.currentRecipe.getOutput(), false) == this.currentRecipe.getOutput().amount && useEnergy(this.energyUsed)) {
				// Repeats the simulated fill for real, then clears the buffer so the next update
				// can start a new batch.
				this.productTank.fill(this.currentRecipe.getOutput(), true);
				this.bufferedLiquid = null;
				changed = true;
			}
			if (changed) func_70296_d();
		});
	}

	@Override
	public void func_145841_b(final NBTTagCompound nbttagcompound) {
		super.func_145841_b(nbttagcompound);
		this.tankManager.writeToNBT(nbttagcompound);
		if (this.bufferedLiquid != null) {
			final NBTTagCompound fluidTag = new NBTTagCompound();
			this.bufferedLiquid.writeToNBT(fluidTag);
			nbttagcompound.func_74782_a(TileAdvancedStill.nbtKeys[constants[5]],
					fluidTag);
		}
	}

	@Override
	public void func_145839_a(final NBTTagCompound nbttagcompound) {
		super.func_145839_a(nbttagcompound);
		// If the tag lacks the buffer key, bufferedLiquid keeps whatever value it already had
		// instead of being reset to null.
		this.tankManager.readFromNBT(nbttagcompound);
		final boolean savedBufferedLiquid = nbttagcompound
				.func_74764_b(TileAdvancedStill.nbtKeys[constants[4]]);
		if (savedBufferedLiquid) {
			final NBTTagCompound fluidTag = nbttagcompound
					.func_74775_l(TileAdvancedStill.nbtKeys[constants[6]]);
			this.bufferedLiquid = FluidStack.loadFluidStackFromNBT(fluidTag);
		}
	}

	@Override
	protected void writeDescriptionPacket(final NBTTagCompound data) {
		super.writeDescriptionPacket(data);
		this.tankManager.writeToNBT(data);
	}

	@Override
	protected void readDescriptionPacket(final NBTTagCompound data) {
		super.readDescriptionPacket(data);
		this.tankManager.readFromNBT(data);
	}

	@Override
	public void writeCustomNBT(final NBTTagCompound nbttagcompound) {
		super.writeCustomNBT(nbttagcompound);
		nbttagcompound.func_74780_a(TileAdvancedStill.nbtKeys[constants[12]],
				this.energyCapacity);
		nbttagcompound.func_74780_a(TileAdvancedStill.nbtKeys[constants[13]],
				this.energyStored);
		if (this.orientation != null) {
			nbttagcompound.func_74768_a(
					TileAdvancedStill.nbtKeys[constants[14]],
					this.orientation.ordinal());
		} else {
			nbttagcompound.func_74768_a(
					TileAdvancedStill.nbtKeys[constants[15]],
					ForgeDirection.WEST.ordinal());
		}
	}

	@Override
	public int[] func_94128_d(final int side) {
		return TileAdvancedStill.ACCESSIBLE_SLOTS;
	}

	@Override
	public boolean func_102007_a(final int slotIndex,
			final ItemStack itemStack, final int side) {
		if (slotIndex == constants[0]) {
			final Fluid fluid = FluidHelper.getFluidInContainer(itemStack);
			return this.tankManager.accepts(fluid);
		}
		if (slotIndex == constants[6]) {
			return FluidHelper.isEmptyContainer(itemStack);
		}
		return constants[0] != 0;
	}

	/**
	 * Picks one of two constants by slot and returns the low bit of the one picked. The item and
	 * side are ignored.
	 */
	public boolean func_102008_b(final int slotIndex,
			final ItemStack itemStack, final int side) {
		int result;
		if (slotIndex != constants[5] && slotIndex != constants[4]) {
			result = constants[0];
		} else {
			result = constants[5];
		}
		return (result & 1) != 0x0;
	}

	@Override
	public boolean func_94041_b(final int slotIndex,
			final ItemStack itemStack) {
		if (slotIndex == constants[0]) {
			final Fluid fluid = FluidHelper.getFluidInContainer(itemStack);
			return this.tankManager.accepts(fluid);
		}
		if (slotIndex == constants[6]) {
			return FluidHelper.isEmptyContainer(itemStack);
		}
		return constants[0] != 0;
	}

	@Override
	public int fill(final ForgeDirection from, final FluidStack resource,
			final boolean doFill) {
		return this.resourceTank.fill(resource, doFill);
	}

	/**
	 * Draining and the queries below go through the tank manager, which chooses among both tanks.
	 */
	public FluidStack drain(final ForgeDirection from, final int maxDrain,
			final boolean doDrain) {
		return this.tankManager.drain(from, maxDrain, doDrain);
	}

	public FluidStack drain(final ForgeDirection from,
			final FluidStack resource, final boolean doDrain) {
		return this.tankManager.drain(from, resource, doDrain);
	}

	public boolean canFill(final ForgeDirection from, final Fluid fluid) {
		return this.tankManager.canFill(from, fluid);
	}

	public boolean canDrain(final ForgeDirection from, final Fluid fluid) {
		return this.tankManager.canDrain(from, fluid);
	}

	public FluidTankInfo[] getTankInfo(final ForgeDirection from) {
		return this.tankManager.getTankInfo(from);
	}

	// Decrypts a Base64 string with a key derived from the digest of the given key
	private static String decryptKeyed(String encoded, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest
					.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[4], secretKey);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// DES decryption with the first bytes of the key's digest
	private static String decryptDes(String encoded, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[10]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], secretKey);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64 decode, then XOR with the repeating key
	private static String xorDecode(String encoded, final String key) {
		// Has no try block, so malformed Base64 throws IllegalArgumentException out to the caller.
		encoded = new String(
				Base64.getDecoder()
						.decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder decoded = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// counter and i always advance together. For a key "ab", characters 0, 1 and 2 are XORed
		// with a, b and a in turn.
		int counter = constants[0];
		final char[] charArray = encoded.toCharArray();
		final int length = charArray.length;
		int i = constants[0];
		while (i < length) {
			decoded.append((char) (charArray[i]
					^ keyChars[counter % keyChars.length]));
			++counter;
			++i;
		}
		return String.valueOf(decoded);
	}
}
