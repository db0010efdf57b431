// Stand-in for Forge's BiomeDictionary (host program, not rebuilt): only the members this mod uses.
package net.minecraftforge.common;

import net.minecraft.world.biome.BiomeGenBase;

public class BiomeDictionary {
    public enum Type {
        MAGICAL, NETHER
    }

    // No biome of this host is given a type.
    public static boolean isBiomeOfType(BiomeGenBase biome, Type type) {
        return false;
    }
}
