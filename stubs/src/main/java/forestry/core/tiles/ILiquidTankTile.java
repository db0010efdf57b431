// Small working replacement for Forestry's ILiquidTankTile: only the members this mod uses.
package forestry.core.tiles;

import forestry.core.fluids.ITankManager;

public interface ILiquidTankTile {
    ITankManager getTankManager();
}
