// Small working replacement for Forestry's EnumTemperature: only the members this mod uses.
package forestry.api.core;

public enum EnumTemperature {
    NONE("None"), ICY("Icy"), COLD("Cold"), NORMAL("Normal"), WARM("Warm"), HOT("Hot"), HELLISH("Hellish");

    private final String name;

    EnumTemperature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A biome temperature value as a climate class (HELLISH is never returned: it is set by the biome, not the value). */
    public static EnumTemperature getFromValue(float value) {
        if (value > 1.0F) {
            return HOT;
        }
        if (value >= 0.85F) {
            return WARM;
        }
        if (value >= 0.35F) {
            return NORMAL;
        }
        if (value > 0.0F) {
            return COLD;
        }
        return ICY;
    }
}
