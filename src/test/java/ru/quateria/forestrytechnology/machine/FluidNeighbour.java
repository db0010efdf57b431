/*
 * A tile entity that takes any fluid from any side into one 10000 mb tank and gives none back.
 * Tests read the tank field to see exactly how much a machine beside it pushed out.
 */
package ru.quateria.forestrytechnology.machine;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

/** A neighbouring fluid handler that is not an inventory (the item path throws next to a plain inventory). */
class FluidNeighbour extends TileEntity implements IFluidHandler {
    /**
     * 10000 caps what one neighbour can take; StillTest counts on this limit.
     */
    final FluidTank tank = new FluidTank(10000);

    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        return tank.fill(resource, doFill);
    }

    /**
     * Both drains return null and canDrain is false, so fluid only ever flows in.
     */
    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        return null;
    }

    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        return null;
    }

    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return true;
    }

    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        return false;
    }

    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        return new FluidTankInfo[] {tank.getInfo()};
    }
}
