// Small working replacement for Forestry's EnumHumidity: only the members this mod uses.
package forestry.api.core;

public enum EnumHumidity {
    ARID("Arid"), NORMAL("Normal"), DAMP("Damp");

    private final String name;

    EnumHumidity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A biome rainfall value as a humidity class. */
    public static EnumHumidity getFromValue(float value) {
        if (value >= 0.85F) {
            return DAMP;
        }
        if (value >= 0.3F) {
            return NORMAL;
        }
        return ARID;
    }
}
