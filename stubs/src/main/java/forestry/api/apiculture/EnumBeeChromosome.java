// Small working replacement for Forestry's EnumBeeChromosome: only the members this mod uses.
package forestry.api.apiculture;

public enum EnumBeeChromosome {
    SPECIES, SPEED, LIFESPAN, FERTILITY, TEMPERATURE_TOLERANCE, NOCTURNAL, HUMIDITY_TOLERANCE, TOLERANT_FLYER,
    CAVE_DWELLING, FLOWER_PROVIDER, FLOWERING, TERRITORY, EFFECT
}
