// Small working replacement for Forestry's IRenderableTile: only the members this mod uses.
package forestry.core.tiles;

import forestry.core.render.TankRenderInfo;

public interface IRenderableTile {
    TankRenderInfo getResourceTankInfo();

    TankRenderInfo getProductTankInfo();
}
