// Small working replacement for Forestry's TankRenderInfo: what a tank holds and how full it is, for a renderer.
package forestry.core.render;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidTank;

public class TankRenderInfo {
    public static final TankRenderInfo EMPTY = new TankRenderInfo(null, 0.0F);

    private final FluidStack fluidStack;
    private final float filled;

    public TankRenderInfo(IFluidTank tank) {
        this(tank.getFluid() == null ? null : tank.getFluid().copy(),
                tank.getCapacity() <= 0 ? 0.0F : (float) tank.getFluidAmount() / tank.getCapacity());
    }

    public TankRenderInfo(FluidStack fluidStack, float filled) {
        this.fluidStack = fluidStack;
        this.filled = filled;
    }

    public FluidStack getFluidStack() {
        return fluidStack;
    }

    /** How full the tank is, 0 to 1. */
    public float getFilled() {
        return filled;
    }
}
