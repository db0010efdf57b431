// Small working replacement for Forestry's IBeeGenome: only the members this mod uses.
package forestry.api.apiculture;

public interface IBeeGenome {
    IAlleleBeeSpecies getPrimary();
}
