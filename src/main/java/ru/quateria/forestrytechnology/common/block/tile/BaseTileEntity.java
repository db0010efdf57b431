/*
 * Runs a machine tile that holds an item inventory, an IC2 energy buffer and a facing, and does
 * its subclass work at a slowed rate. On each world tick func_145845_h counts tickExited up to
 * tickNeed, and only then registers the tile with the IC2 energy net, if not yet done, and calls
 * update(). Energy comes in through injectEnergy or receiveEnergy and is spent with useEnergy on
 * the server side; inventory calls are passed on to internalInventory. Saving NBT and building the
 * description packet both run writeCustomNBT, and onDataPacket reads the fields back from a
 * received packet. Helpers push items and fluids into neighbouring blocks.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import cpw.mods.fml.common.FMLCommonHandler;

import forestry.core.render.TankRenderInfo;
import forestry.core.tiles.IRenderableTile;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergyTile;
import ic2.api.info.Info;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.IFluidHandler;

import ru.quateria.forestrytechnology.common.core.inventory.BaseInventory;

public abstract class BaseTileEntity extends TileEntity
        implements IEnergySink, IRenderableTile, ISidedInventory, IEnergyTile
{
    protected int ticksCounter = 0;
    /**
     * Every inventory method of this tile delegates to this object; getDrops and
     * addNearbyTileInventoryItems also read its slots.
     */
    protected final BaseInventory internalInventory; 
    /**
     * Number of ticks between update() calls; with the default 10, update runs on every tenth
     * tick, and any value of 1 or less makes it run every tick.
     */
    private int tickNeed = 10;
    /**
     * Ticks counted since the last update(); func_145845_h sets it back to 0 after each run.
     */
    private int tickExited = 0;
    /**
     * injectEnergy and receiveEnergy keep energyStored within 0..energyCapacity, but setEnergy and
     * setEnergyCapacity write their values without clamping.
     */
    protected double energyCapacity;
    protected double energyStored;
    /**
     * Facing of the machine, WEST by default; saved as its ordinal, and setOrientation refuses
     * null.
     */
    protected ForgeDirection orientation;
    /**
     * Set once an EnergyTileLoadEvent is posted; it stops a second registration and tells
     * onChunkUnload whether an unload event is owed.
     */
    private boolean addedToEnergyNetwork;

    /**
     * name, size and stackSizeLimit go straight to the BaseInventory; the energy buffer starts
     * empty with a capacity of 1,000,000.
     */
    public BaseTileEntity(String name, int size, int stackSizeLimit)
    {
        this.addedToEnergyNetwork = false;
        this.energyCapacity = 1000000D;
        this.energyStored = 0D;
        this.internalInventory = new BaseInventory(name, size, stackSizeLimit);
        this.orientation = ForgeDirection.WEST;
    }

    /**
     * Subclass work, called from func_145845_h only once every tickNeed ticks, after the tile has
     * been offered to the energy net.
     */
    protected abstract void update();
    
    public ForgeDirection getOrientation()
    {
        return this.orientation;
    }

    public boolean acceptsEnergyFrom(TileEntity emitter, ForgeDirection direction)
    {
        return true;
    }

    public void setEnergy(double amount)
    {
        this.energyStored = amount;
    }

    /**
     * Adds each non-null slot stack to drops in slot order; the slots themselves are not cleared
     * here.
     */
    public void getDrops(World world, int x, int y, int z, List<ItemStack> drops)
    {
        for (int i = 0; i < internalInventory.func_70302_i_(); i++)
        {
            if (internalInventory.func_70301_a(i) == null) 
            {
                continue;
            }
            drops.add(internalInventory.func_70301_a(i));
        }
    }

    public void receiveEnergy(double receivedAmount)
    {
        // The new total is clamped to 0..capacity, so a negative amount drains without going below
        // zero. Example: with 999,500 stored and a capacity of 1,000,000, receiving 800 stores
        // exactly 1,000,000 and the extra 300 is dropped, not returned as injectEnergy would.
        setEnergy(Math.max(0.0D, Math.min(getEnergyStored() + receivedAmount, getEnergyCapacity())));
    }

    /**
     * Called by onDataPacket after readCustomNBT, with the same tag.
     */
    protected void readDescriptionPacket(NBTTagCompound nbttagcompound)
    {
        // NOOP
    }

    /**
     * Called both when saving NBT and when building the description packet, so what it writes goes
     * to disk and into the packet.
     */
    public void writeCustomNBT(NBTTagCompound nbttagcompound)
    {
    	// NOOP
    }

    /**
     * Counterpart of writeCustomNBT; runs at the end of func_145839_a and on each received data
     * packet.
     */
    public void readCustomNBT(NBTTagCompound nbttagcompound)
    {
    	// NOOP
    }

    @Override
    public int func_70302_i_()
    {
        return internalInventory.func_70302_i_();
    }

    /**
     * Runs after writeCustomNBT only while building the description packet, so what it writes is
     * not saved by func_145841_b.
     */
    protected void writeDescriptionPacket(NBTTagCompound nbttagcompound)
    {
    	// NOOP
    }

    public void setOrientation(ForgeDirection orientation)
    {
        if (orientation == null)
        {
            throw new NullPointerException(decodedStrings[8]);
        }
        // Only a real change makes the two world calls at this position, passing the block found
        // here; setting the same facing again does nothing.
        if (this.orientation != orientation)
        {
            this.orientation = orientation;
            this.field_145850_b.func_147459_d(this.field_145851_c, this.field_145848_d, this.field_145849_e, this.field_145850_b.func_147439_a(this.field_145851_c, this.field_145848_d, this.field_145849_e));
            this.field_145850_b.func_147479_m(this.field_145851_c, this.field_145848_d, this.field_145849_e);
        }
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt)
    {
        super.onDataPacket(net, pkt);
        // Both hooks read the packet tag in the same order in which func_145844_m had them write
        // it.
        readCustomNBT(pkt.func_148857_g());
        readDescriptionPacket(pkt.func_148857_g());
    }

    @Override
    public void onChunkUnload()
    {
        // The unload event is posted only when a load event was posted earlier and IC2 is present;
        // clearing the flag lets addTileEntityToNetwork register the tile again later.
        if (this.addedToEnergyNetwork && Info.isIc2Available())
        {
            MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
            this.addedToEnergyNetwork = false;
        }
    }

    @Override
    public double getDemandedEnergy()
    {
        // Room left in the buffer; it is negative when energyStored is above a capacity that was
        // lowered later.
        return energyCapacity - energyStored;
    }

    @Override
    public double injectEnergy(ForgeDirection directionFrom, double amount, double voltage)
    {
        // Returns the part of amount that was not taken. A non-positive amount returns 0, a full
        // buffer hands everything back, and voltage does not affect the result.
        if(amount<=0){ return 0.0;}
        if(energyStored >= energyCapacity)	{return amount;}
        if(energyStored+amount>= energyCapacity)
        {
            // need is read before energyStored changes, since afterwards it would be 0. Example:
            // capacity 1,000,000, stored 999,000, amount 2,500 gives need 1,000, a full buffer and
            // 1,500 returned.
            double need = this.getDemandedEnergy();
            energyStored=energyCapacity;
            return amount - need; //Возвращаем эту сумму назад, так как она больше, чем требуется
        }
        energyStored+=amount;
        return 0;
    }

    @Override
    public int getSinkTier()
    {
        return Integer.MAX_VALUE;
    }

    public boolean useEnergy(double energy)
    {
        // Spends only on the server side and only when enough is stored; on the client it returns
        // false and changes nothing, even when the energy is there.
        if(canUseEnergy(energy) && !FMLCommonHandler.instance().getEffectiveSide().isClient())
        {
            energyStored-=energy;
            return true;
        }
        return false;
    }

    public boolean canUseEnergy(double energy)
    {
        // A request equal to the stored amount passes and leaves 0.
        return energyStored >= energy;
    }

    public double getEnergyStored()
    {
        return energyStored;
    }

    public double getEnergyCapacity()
    {
        return energyCapacity;
    }

    public int getTickNeed()
    {
        return tickNeed;
    }

    public void setTickNeed(int ticks)
    {
        tickNeed = ticks;
    }

    public int getTickExited()
    {
        return tickExited;
    }

    public void setTickExited(int tick)
    {
        tickExited = tick;
    }

    public void setEnergyCapacity(double capacity)
    {
        this.energyCapacity = capacity;
    }

    public void addTileEntityToNetwork()
    {
        // Skipped on the client, without IC2, and when already registered; func_145845_h calls
        // this before each update, so the flag keeps it to one event until the next unload.
        if ((!this.addedToEnergyNetwork) && (!FMLCommonHandler.instance().getEffectiveSide().isClient()) && (Info.isIc2Available()))
        {
            MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
            this.addedToEnergyNetwork = true;
        }
    }

    public boolean simpleAreStacksEqual(ItemStack stack1, ItemStack stack2)
    {
        // Compares only the func_77973_b results by reference and the func_77960_j values; nothing
        // else about the stacks is checked, and a null stack throws.
        return (stack1.func_77973_b() == stack2.func_77973_b()) && (stack1.func_77960_j() == stack2.func_77960_j());
    }

    @Override
    public TankRenderInfo getResourceTankInfo()
    {
        // Both tank infos report EMPTY here.
        return TankRenderInfo.EMPTY;
    }


    @Override
    public TankRenderInfo getProductTankInfo()
    {
        return TankRenderInfo.EMPTY;
    }

    protected void addNearbyTileFluids(FluidTank tank)
    {
        addNearbyTileFluids(this, tank);
    }

    // Static so that the carpenter, which is not a BaseTileEntity, offers its tank the same way.
    protected static void addNearbyTileFluids(TileEntity from, FluidTank tank)
    {
        // Visits all six neighbours; BaseTileEntity neighbours are skipped, so fluid goes only to
        // other kinds of fluid handlers.
        for (ForgeDirection direction : ForgeDirection.VALID_DIRECTIONS)
        {
            TileEntity tile = from.field_145850_b.func_147438_o(from.field_145851_c + direction.offsetX, from.field_145848_d + direction.offsetY, from.field_145849_e + direction.offsetZ);
            if(tile instanceof IFluidHandler && !(tile instanceof BaseTileEntity))
            {
                IFluidHandler fluidTile = (IFluidHandler) tile;
                if(tank != null && tank.getFluid()!=null){
                    FluidStack liquid = tank.getFluid();
                    int fill = tank.getFluidAmount();
                    // The whole tank content is offered first as a simulation; only if the
                    // neighbour would take some is the real fill done, and the tank is drained by
                    // the amount actually taken, leaving any rest for the next direction.
                    if(fluidTile.fill(ForgeDirection.UNKNOWN, new FluidStack(liquid, fill), false) > 0){
                        tank.drain(fluidTile.fill(ForgeDirection.UNKNOWN, new FluidStack(liquid, fill), true), true);
                    }
                }
            }
        }
    }   
   	
   	protected void addNearbyTileInventoryItems(int slotA, int slotB)
   	{
    	for (ForgeDirection direction : ForgeDirection.VALID_DIRECTIONS)
    	{
    		TileEntity tile = this.field_145850_b.func_147438_o(this.field_145851_c + direction.offsetX, this.field_145848_d + direction.offsetY, this.field_145849_e + direction.offsetZ);
      		Block block = this.field_145850_b.func_147439_a(this.field_145851_c + direction.offsetX, this.field_145848_d + direction.offsetY, this.field_145849_e + direction.offsetZ);
            // Skips BaseTileEntity, carpenter and hopper neighbours, and blocks whose
            // func_149739_a string starts with either of two prefixes from decodedStrings.
            if(tile instanceof IInventory && !(tile instanceof BaseTileEntity) && !(tile instanceof TileAbstractCarpenter) && !(tile instanceof TileEntityHopper) && !(block.func_149739_a().startsWith(decodedStrings[6])) && !(block.func_149739_a().startsWith(decodedStrings[7])))
            {
                // slotA is inclusive and slotB exclusive; a slot is set to null only when
                // addInventoryItem returns true, and otherwise this loop leaves it as it is.
                for (int i = slotA; i < slotB; i++)
                {
                    if (this.func_70301_a(i) == null) 
                    {
                    	continue;
                    }
                    if (BaseInventory.addInventoryItem((IInventory) tile, func_70301_a(i)))
                    {
                    	func_70299_a(i, null);
                    }
                }
            }
       	}
   	}

    /**
     * Each subclass decides which stacks each slot accepts.
     */
    @Override
    public abstract boolean func_94041_b(int slot, ItemStack stack);

    @Override
    public void func_70305_f()
    {
        // NOOP
    }


    @Override
    public void func_145845_h()
    {
        this.tickExited += 1;
        if (this.tickExited >= this.tickNeed)
        {
            // super's tick runs under the same throttle, so it too runs only once every tickNeed
            // ticks.
            super.func_145845_h();
            this.addTileEntityToNetwork();
            update();
            // The reset comes after update, so a tickNeed changed inside update takes effect on
            // the next cycle.
            this.tickExited = 0;
        }
    }


	@Override
    public void func_70299_a(int slotIndex, ItemStack itemStack)
    {
		internalInventory.func_70299_a(slotIndex, itemStack);
    }

    @Override
    public void func_70296_d()
    {
        super.field_145850_b.func_147476_b(super.field_145851_c, super.field_145848_d, super.field_145849_e, this);
    }

    @Override
    public void func_70295_k_()
    {
        // NOOP
    }

    @Override
    public void func_145843_s()
    {
        super.func_145843_s();
        // Reuses onChunkUnload so that the energy net unload also happens on this path.
        onChunkUnload();
    }

    @Override
    public Packet func_145844_m()
    {
        NBTTagCompound descriptionData = new NBTTagCompound();
        writeCustomNBT(descriptionData);
        writeDescriptionPacket(descriptionData);
        // The tag holds the output of writeCustomNBT and then writeDescriptionPacket; onDataPacket
        // reads it back in the same order.
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 3, descriptionData);
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
		return this.internalInventory.func_70301_a(slot);
    }

    @Override
    public boolean func_70300_a(EntityPlayer player)
    {
        return internalInventory.isUsableByPlayer(player, this);
    }

    @Override
    public ItemStack func_70304_b(int slotIndex)
    {
        return internalInventory.func_70304_b(slotIndex);
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        return internalInventory.func_70298_a(slot, amount);
    }

    @Override
    public String func_145825_b()
    {
        return internalInventory.func_145825_b();
    }

    @Override
    public boolean func_145818_k_()
    {
       return internalInventory.func_145818_k_();
    }

    @Override
    public int func_70297_j_()
    {
        return internalInventory.func_70297_j_();
    }

    @Override
    public void func_145841_b(NBTTagCompound tag)
    {
        super.func_145841_b(tag);
        // The inventory and facing are stored under keys taken from decodedStrings, and WEST is
        // written when orientation is null.
        internalInventory.writeToNBT(tag, decodedStrings[0]);
        if (orientation != null)
        {
                tag.func_74768_a(decodedStrings[1], orientation.ordinal());
        } else
        {
        tag.func_74768_a(decodedStrings[2], ForgeDirection.WEST.ordinal());
        }
        writeCustomNBT(tag);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        internalInventory.readFromNBT(tag, decodedStrings[3]);
        if (tag.func_74764_b(decodedStrings[4]))
        {
                // The stored ordinal indexes ForgeDirection.values(), so a value outside that
                // range throws; without the key the facing falls back to WEST. readCustomNBT runs
                // after the inventory and facing are loaded.
                orientation = ForgeDirection.values()[tag.func_74762_e(decodedStrings[5])];
        }
        else
        {
                orientation = ForgeDirection.WEST;
        }
        readCustomNBT(tag);
    }

    /**
     * Indexes and lengths for the static setup: entry 11 (9) sizes the string table, entries 0 and
     * 2 to 9 pick its slots, and entry 9 (8) also sets the DES key length.
     */
    private static final int[] intConstants;
    /**
     * Filled once in the static block; read as NBT keys, block-name prefixes and the
     * setOrientation message. An entry is null when its decoder caught an exception.
     */
    private static String[] decodedStrings;

    static {
        intConstants = new int[12];
        intConstants[0] = 0;
        intConstants[1] = 10;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = Integer.MAX_VALUE;
        intConstants[11] = 9;
        // Must run after intConstants is filled, since initDecodedStrings indexes through it.
        initDecodedStrings();
    }

    // Base64-decodes the value and XORs each character with the repeating key
    private static String decodeXor(String value, String key) {
        // The Base64 bytes are read back as UTF-8 text, so the XOR works on chars and the key
        // index wraps by modulo; for example, a 3-char key uses key chars 0, 1, 2, 0, 1 on a
        // 5-char value.
        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : value.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    // Decrypts a Base64 value with a key derived from the digest of the given key string
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            // Any exception in digest, key or cipher setup is printed and turned into a null
            // result, so the caller never sees it thrown.
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // Same flow as decryptWithDigestKey, but the digest is cut or zero-padded by
            // Arrays.copyOf to intConstants[9], 8 bytes, the key length DES uses.
            byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]);

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initDecodedStrings() {
        // Fills slots 0 to 8 of a 9-entry table, each through one of the three decoders.
        decodedStrings = new String[intConstants[11]];
        decodedStrings[intConstants[0]] = decryptDes("", "");

        decodedStrings[intConstants[2]] = decryptWithDigestKey("","");

        decodedStrings[intConstants[3]] = decryptWithDigestKey("","");

        decodedStrings[intConstants[4]] = decodeXor("","");

        decodedStrings[intConstants[5]] = decryptDes("","");

        decodedStrings[intConstants[6]] = decryptDes("","");

        decodedStrings[intConstants[7]] = decryptWithDigestKey("", "");

        decodedStrings[intConstants[8]] = decodeXor("", "");

        decodedStrings[intConstants[9]] = decryptWithDigestKey("", "");
    }

    private static int compareDoublesAscending(double args, double args2) {
        // Returns -1, 0 or 1; when either value is NaN the result is 1.
        return args < args2 ? -1 : args == args2 ? 0 : 1;
    }

    private static int compareDoublesDescending(double args, double args2) {
        // Orders ordinary values the same way as compareDoublesAscending; the two differ only for
        // NaN, where this one returns -1.
        return args > args2 ? 1 : args == args2 ? 0 : -1;
    }

    private static boolean isEqualInt(int args, int args2) {
        return args == args2;
    }

    private static boolean isNull(Object args) {
        return args == null;
    }

    private static boolean isNotNull(Object args) {
        return args != null;
    }

    private static boolean isDifferentReference(Object args, Object args2) {
        return args != args2;
    }

    private static boolean isSameReference(Object args, Object args2) {
        return args == args2;
    }

    private static boolean isAtLeast(int index, int length) {
        return index >= length;
    }

    private static boolean isLessThan(int i, int length) {
        return i < length;
    }

    /**
     * Takes an int; true for 0 and below.
     */
    private static boolean isNonPositiveDouble(int i) {
        return i <= 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static int compareDoublesSigned(double args, double args2) {
        // Same body as compareDoublesDescending, so NaN also gives -1.
        return args > args2 ? 1 : args == args2 ? 0 : -1;
    }
}
