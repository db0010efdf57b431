// Stand-in for Forge's config Property (host program, not rebuilt): one typed value of a Configuration.
package net.minecraftforge.common.config;

public class Property {
    public enum Type {
        INTEGER('I'),
        BOOLEAN('B'),
        DOUBLE('D'),
        STRING('S');

        final char id;

        Type(char id) {
            this.id = id;
        }

        static Type byId(char id) {
            for (Type type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return STRING;
        }
    }

    private final String name;
    private final Type type;
    /**
     * Holds one string, while Forge's Property can also hold a list of values.
     */
    private String value;
    public String comment;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getString() {
        return value;
    }

    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(boolean defaultValue) {
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }
}
