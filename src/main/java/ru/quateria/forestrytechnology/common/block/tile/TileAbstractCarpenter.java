/*
 * Base for carpenter tiles: an IC2 energy sink with a 1,000,000 EU buffer, a facing, and an
 * IInventory whose slot calls are passed to an internal BaseInventory that the subclass sets.
 * Every tenth world tick it joins the IC2 energy net once on the server and then calls the
 * subclass's update(). The inventory and the subclass hooks are saved to NBT in the same tag,
 * while the client description packet carries only the hooks' data. It leaves the IC2 net on chunk
 * unload or when invalidated.
 */
package ru.quateria.forestrytechnology.common.block.tile;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;

import forestry.core.render.TankRenderInfo;
import forestry.core.tiles.ILiquidTankTile;
import forestry.core.tiles.IRenderableTile;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.info.Info;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.IFluidHandler;

import ru.quateria.forestrytechnology.common.core.inventory.BaseInventory;

/**
 * Base of the carpenter: a machine tile like BaseTileEntity (energy, orientation, NBT hooks, a tick every few ticks),
 * but with a fluid tank manager and an internal inventory set by the subclass. It is deliberately not a
 * BaseTileEntity, so BaseTileEntity.addNearbyTileInventoryItems leaves it alone.
 */
public abstract class TileAbstractCarpenter extends TileEntity
        implements IEnergySink, IRenderableTile, ILiquidTankTile, IFluidHandler, IInventory
{
    private static final String INVENTORY_KEY = "Items";

    /**
     * Stored energy never goes above this; getDemandedEnergy is the gap between the two.
     */
    protected double energyCapacity = 1000000D;
    protected double energyStored = 0D;
    protected ForgeDirection orientation = ForgeDirection.WEST;
    private final AccessHandler accessHandler = new AccessHandler();
    /**
     * Null until setInternalInventory is called. Saving, loading and the inventory methods use it
     * without a null check, so the subclass must set it first.
     */
    private BaseInventory internalInventory;
    private boolean addedToEnergyNetwork = false;
    /**
     * update() runs when tickExited reaches tickNeed: with 10, that is every tenth call of
     * func_145845_h.
     */
    private int tickNeed = 10;
    private int tickExited = 0;

    protected abstract void update();

    public BaseInventory getInternalInventory()
    {
        return internalInventory;
    }

    public void setInternalInventory(BaseInventory inventory)
    {
        this.internalInventory = inventory;
    }

    public AccessHandler getAccessHandler()
    {
        return accessHandler;
    }

    public ForgeDirection getOrientation()
    {
        return orientation;
    }

    public void setOrientation(ForgeDirection orientation)
    {
        // Only a real change touches the world, so setting the same facing again does nothing.
        if (this.orientation != orientation)
        {
            this.orientation = orientation;
            // Notifies the neighbouring blocks, with this block as the source, before the second
            // world call below.
            this.field_145850_b.func_147459_d(this.field_145851_c, this.field_145848_d, this.field_145849_e, this.field_145850_b.func_147439_a(this.field_145851_c, this.field_145848_d, this.field_145849_e));
            this.field_145850_b.func_147479_m(this.field_145851_c, this.field_145848_d, this.field_145849_e);
        }
    }

    // Faces the tile towards the placer, as BlockAdvancedMachine.rotateAfterPlacement does for the other machines.
    public void rotateAfterPlacement(EntityPlayer entityPlayer, TileAbstractCarpenter tile)
    {
        // Yaw in quarter turns, rounded to the nearest and wrapped by & 3, which also folds
        // negatives. Yaw 90 gives 1.5, floored to 1, so EAST; yaw -90 gives -0.5, floored to -1,
        // and -1 & 3 is 3, so WEST. The given tile is turned, not this one.
        int facing = MathHelper.func_76128_c((double) (entityPlayer.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
        if (facing == 0) tile.setOrientation(ForgeDirection.NORTH);
        if (facing == 1) tile.setOrientation(ForgeDirection.EAST);
        if (facing == 2) tile.setOrientation(ForgeDirection.SOUTH);
        if (facing == 3) tile.setOrientation(ForgeDirection.WEST);
    }

    /**
     * Hooks a subclass can override; here they do nothing. The custom pair is used both for saving
     * and for the description packet, the description pair only for the packet.
     */
    public void writeCustomNBT(NBTTagCompound nbttagcompound)
    {
        // NOOP
    }

    public void readCustomNBT(NBTTagCompound nbttagcompound)
    {
        // NOOP
    }

    protected void writeDescriptionPacket(NBTTagCompound nbttagcompound)
    {
        // NOOP
    }

    protected void readDescriptionPacket(NBTTagCompound nbttagcompound)
    {
        // NOOP
    }

    @Override
    public void func_145841_b(NBTTagCompound tag)
    {
        super.func_145841_b(tag);
        // The inventory goes under Items first, then the subclass's data into the same tag, so
        // subclass keys must not reuse Items.
        internalInventory.writeToNBT(tag, INVENTORY_KEY);
        writeCustomNBT(tag);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        internalInventory.readFromNBT(tag, INVENTORY_KEY);
        readCustomNBT(tag);
    }

    @Override
    public Packet func_145844_m()
    {
        // Only hook data goes into the packet; the inventory is not sent.
        NBTTagCompound descriptionData = new NBTTagCompound();
        writeCustomNBT(descriptionData);
        writeDescriptionPacket(descriptionData);
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 3, descriptionData);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt)
    {
        super.onDataPacket(net, pkt);
        // Read back in the same order it was written: custom data, then description data.
        readCustomNBT(pkt.func_148857_g());
        readDescriptionPacket(pkt.func_148857_g());
    }

    @Override
    public void func_145845_h()
    {
        // The counter limits the base update, the net check and update() to one call every
        // tickNeed ticks; the calls in between do nothing else.
        this.tickExited += 1;
        if (this.tickExited >= this.tickNeed)
        {
            super.func_145845_h();
            // Tried on every cycle but acts only once, so the tile joins the net on its first
            // cycle, about tickNeed ticks after loading.
            this.addTileEntityToNetwork();
            update();
            this.tickExited = 0;
        }
    }

    @Override
    public void onChunkUnload()
    {
        // Posts the unload event only if a load event was posted, then clears the flag so a later
        // update cycle can rejoin.
        if (this.addedToEnergyNetwork && Info.isIc2Available())
        {
            MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
            this.addedToEnergyNetwork = false;
        }
    }

    @Override
    public void func_145843_s()
    {
        // Removal from the world also leaves the energy net.
        super.func_145843_s();
        onChunkUnload();
    }

    public void addTileEntityToNetwork()
    {
        // Acts only on the server, only with IC2 present, and only once until an unload clears the
        // flag.
        if (!this.addedToEnergyNetwork && !FMLCommonHandler.instance().getEffectiveSide().isClient() && Info.isIc2Available())
        {
            MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
            this.addedToEnergyNetwork = true;
        }
    }

    @Override
    public boolean acceptsEnergyFrom(TileEntity emitter, ForgeDirection direction)
    {
        return true;
    }

    @Override
    public double getDemandedEnergy()
    {
        return energyCapacity - energyStored;
    }

    @Override
    public int getSinkTier()
    {
        // The largest tier, so no voltage is too high for this sink; injectEnergy ignores voltage
        // as well.
        return Integer.MAX_VALUE;
    }

    @Override
    public double injectEnergy(ForgeDirection directionFrom, double amount, double voltage)
    {
        // Returns the energy not taken. Example: with 999,900 stored and 500 offered, the need is
        // 100, so the buffer is filled and 400 goes back. When already full, all of it goes back,
        // and a zero or negative amount returns 0.
        if (amount <= 0) return 0.0;
        if (energyStored >= energyCapacity) return amount;
        if (energyStored + amount >= energyCapacity)
        {
            double need = this.getDemandedEnergy();
            energyStored = energyCapacity;
            return amount - need;
        }
        energyStored += amount;
        return 0;
    }

    public boolean useEnergy(double energy)
    {
        // On the client this always returns false and takes nothing, even with enough energy;
        // canUseEnergy has no such side check.
        if (canUseEnergy(energy) && !FMLCommonHandler.instance().getEffectiveSide().isClient())
        {
            energyStored -= energy;
            return true;
        }
        return false;
    }

    public boolean canUseEnergy(double energy)
    {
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

    @Override
    public TankRenderInfo getResourceTankInfo()
    {
        // Both tank infos report empty in this base.
        return TankRenderInfo.EMPTY;
    }

    @Override
    public TankRenderInfo getProductTankInfo()
    {
        return TankRenderInfo.EMPTY;
    }

    /**
     * Left to the subclass; InventoryAdvancedCarpenter's own slot check calls back into it.
     */
    @Override
    public abstract boolean func_94041_b(int slot, ItemStack stack);

    @Override
    public int func_70302_i_()
    {
        // This and the following inventory methods only forward to the internal inventory.
        return internalInventory.func_70302_i_();
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return internalInventory.func_70301_a(slot);
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        return internalInventory.func_70298_a(slot, amount);
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        return internalInventory.func_70304_b(slot);
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        internalInventory.func_70299_a(slot, stack);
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
    public boolean func_70300_a(EntityPlayer player)
    {
        // Delegated with this tile passed along, so the inventory can test the player against the
        // tile.
        return internalInventory.isUsableByPlayer(player, this);
    }

    /**
     * Opening and closing the inventory do nothing.
     */
    @Override
    public void func_70295_k_()
    {
        // NOOP
    }

    @Override
    public void func_70305_f()
    {
        // NOOP
    }

    // Who placed the carpenter.
    public static class AccessHandler
    {
        /**
         * Stays null until setOwner is called.
         */
        private GameProfile owner;

        public GameProfile getOwner()
        {
            return owner;
        }

        public void setOwner(GameProfile owner)
        {
            this.owner = owner;
        }
    }
}
