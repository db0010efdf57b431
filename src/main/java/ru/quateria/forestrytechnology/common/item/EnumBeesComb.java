package ru.quateria.forestrytechnology.common.item;

/**
 * The mod's six combs, one for each species of GreedyBeeSpecies.buzz(); the meta of an ItemBeesComb stack is the
 * ordinal. Meta 0 is the comb whose centrifuge recipe BeesRegister registers.
 */
public enum EnumBeesComb {
    THAUMIC("thaumic", 0x7a4aa8, 0xd6c3ef),
    PSYCHIC("psychic", 0x9c2f8e, 0xf0a6e4),
    BOTANIC("botanic", 0x3f8f2f, 0xb7e89a),
    BLOOD("blood", 0x8a0f0f, 0xe05a5a),
    CHAOTIC("chaotic", 0x2b2b2b, 0xb03cd0),
    TERRASTEEL("terrasteel", 0x2f9a3a, 0x7ff08a);

    public static final EnumBeesComb[] VALUES = values();

    public final int primaryColor;
    public final int secondaryColor;
    private final String name;

    EnumBeesComb(String name, int primaryColor, int secondaryColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public String getName() {
        return name;
    }

    // No comb is kept out of the creative list.
    public boolean isSecret() {
        return false;
    }
}
