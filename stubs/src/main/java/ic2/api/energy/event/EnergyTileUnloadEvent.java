// Small working replacement for IC2 API's EnergyTileUnloadEvent: a plain Forge event carrying the tile that leaves the net.
package ic2.api.energy.event;

import cpw.mods.fml.common.eventhandler.Event;
import ic2.api.energy.tile.IEnergyTile;

public class EnergyTileUnloadEvent extends Event {
    public final IEnergyTile energyTile;

    public EnergyTileUnloadEvent(IEnergyTile energyTile) {
        this.energyTile = energyTile;
    }
}
