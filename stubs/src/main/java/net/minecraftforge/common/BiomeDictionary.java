// Stand-in for Forge's BiomeDictionary (host program, not rebuilt): only the members this mod uses.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.biome.BiomeGenBase;

public class BiomeDictionary {
    public enum Type {
        MAGICAL, NETHER
    }

    // biome types as registered (used by Forestry's BiomeHelper replacement)
    private static final Map<BiomeGenBase, List<Type>> types = new HashMap<BiomeGenBase, List<Type>>();

    public static boolean registerBiomeType(BiomeGenBase biome, Type... biomeTypes) {
        if (!types.containsKey(biome)) {
            types.put(biome, new ArrayList<Type>());
        }
        for (Type type : biomeTypes) {
            types.get(biome).add(type);
        }
        return true;
    }

    public static boolean isBiomeOfType(BiomeGenBase biome, Type type) {
        return types.containsKey(biome) && types.get(biome).contains(type);
    }
}
