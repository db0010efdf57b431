// Small working replacement for Forestry's bee genome: the primary and secondary species only.
package forestry.apiculture;

import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.apiculture.IBeeGenome;

public class BeeGenome implements IBeeGenome {
    private final IAlleleBeeSpecies primary;
    private final IAlleleBeeSpecies secondary;

    public BeeGenome(IAlleleBeeSpecies primary, IAlleleBeeSpecies secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public IAlleleBeeSpecies getPrimary() {
        return primary;
    }
}
