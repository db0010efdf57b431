// Small working replacement for IC2 API's IEnergyTile: marks a tile that joins the energy net.
package ic2.api.energy.tile;

public interface IEnergyTile {
}
