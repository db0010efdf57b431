// Small working replacement for IC2 API's EnergyTileLoadEvent: a plain Forge event carrying the tile that joins the net.
package ic2.api.energy.event;

import cpw.mods.fml.common.eventhandler.Event;
import ic2.api.energy.tile.IEnergyTile;

public class EnergyTileLoadEvent extends Event {
    public final IEnergyTile energyTile;

    public EnergyTileLoadEvent(IEnergyTile energyTile) {
        this.energyTile = energyTile;
    }
}
