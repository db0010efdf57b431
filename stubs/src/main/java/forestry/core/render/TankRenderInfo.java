// Plain stand-in for Forestry's TankRenderInfo: what a machine hands its renderer about a tank (drawing is not rebuilt).
package forestry.core.render;

import net.minecraftforge.fluids.IFluidTank;

public class TankRenderInfo {
    public static final TankRenderInfo EMPTY = new TankRenderInfo(null);

    public TankRenderInfo(IFluidTank tank) {
    }
}
