// Small working replacement for Forestry's TankManager: a tile's tanks, filled and drained from outside by tank mode, saved to NBT.
package forestry.core.fluids;

import forestry.core.fluids.tanks.StandardTank;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;

public class TankManager implements ITankManager {
    private final Object tile;
    private final List<StandardTank> tanks = new ArrayList<StandardTank>();

    public TankManager(Object tile, StandardTank... tanks) {
        this.tile = tile;
        for (StandardTank tank : tanks) {
            if (tank != null) {
                this.tanks.add(tank);
            }
        }
    }

    @Override
    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        if (resource == null) {
            return 0;
        }
        for (StandardTank tank : tanks) {
            if (tank.canBeFilledExternally() && tank.accepts(resource.getFluid())) {
                return tank.fill(resource, doFill);
            }
        }
        return 0;
    }

    @Override
    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        if (resource == null) {
            return null;
        }
        for (StandardTank tank : tanks) {
            if (tank.canBeDrainedExternally() && resource.isFluidEqual(tank.getFluid())) {
                return tank.drain(resource.amount, doDrain);
            }
        }
        return null;
    }

    @Override
    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        for (StandardTank tank : tanks) {
            if (tank.canBeDrainedExternally() && tank.getFluidAmount() > 0) {
                return tank.drain(maxDrain, doDrain);
            }
        }
        return null;
    }

    @Override
    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return accepts(fluid);
    }

    @Override
    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        for (StandardTank tank : tanks) {
            if (tank.canBeDrainedExternally() && tank.getFluid() != null && tank.getFluid().getFluid() == fluid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        FluidTankInfo[] info = new FluidTankInfo[tanks.size()];
        for (int i = 0; i < info.length; i++) {
            info[i] = tanks.get(i).getInfo();
        }
        return info;
    }

    /** Whether a tank that may be filled from outside takes this fluid. */
    @Override
    public boolean accepts(Fluid fluid) {
        if (fluid == null) {
            return false;
        }
        for (StandardTank tank : tanks) {
            if (tank.canBeFilledExternally() && tank.accepts(fluid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToNBT(NBTTagCompound nbt) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < tanks.size(); i++) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("tank", i);
            tanks.get(i).writeToNBT(tag);
            list.func_74742_a(tag);
        }
        nbt.func_74782_a("tanks", list);
    }

    @Override
    public void readFromNBT(NBTTagCompound nbt) {
        NBTTagList list = nbt.func_150295_c("tanks", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int index = tag.func_74762_e("tank");
            if (index >= 0 && index < tanks.size()) {
                tanks.get(index).readFromNBT(tag);
            }
        }
    }
}
