// Small working replacement for Forestry's StandardTank: a Forge tank with a mode saying whether pipes may fill or drain it.
package forestry.core.fluids.tanks;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

public class StandardTank extends FluidTank {
    /** DEFAULT: filled and drained from outside; INPUT: filled only; OUTPUT: drained only; INTERNAL: neither. */
    public enum TankMode {
        DEFAULT, INPUT, OUTPUT, INTERNAL
    }

    public TankMode tankMode = TankMode.DEFAULT;

    public StandardTank(int capacity) {
        super(capacity);
    }

    public boolean canBeFilledExternally() {
        return tankMode == TankMode.DEFAULT || tankMode == TankMode.INPUT;
    }

    public boolean canBeDrainedExternally() {
        return tankMode == TankMode.DEFAULT || tankMode == TankMode.OUTPUT;
    }

    /** Whether this fluid may go into the tank (any fluid for a plain tank; the contents must match). */
    public boolean accepts(Fluid fluid) {
        return fluid != null && (getFluid() == null || getFluid().getFluid() == fluid);
    }

    public boolean isEmpty() {
        return getFluid() == null || getFluid().amount <= 0;
    }

    public Fluid getFluidType() {
        return getFluid() == null ? null : getFluid().getFluid();
    }

    @Override
    public int fill(FluidStack resource, boolean doFill) {
        if (resource == null || !accepts(resource.getFluid())) {
            return 0;
        }
        return super.fill(resource, doFill);
    }
}
