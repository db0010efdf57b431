// Small working replacement for Forestry's EnumBeeType: only the members this mod uses.
package forestry.api.apiculture;

public enum EnumBeeType {
    DRONE, PRINCESS, QUEEN, LARVAE
}
