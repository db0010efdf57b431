// Small working replacement for Forestry's BiomeHelper: only the members this mod uses.
package forestry.api.core;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.BiomeDictionary;

public class BiomeHelper {
    /** A biome is hellish when the biome dictionary marks it NETHER. */
    public static boolean isBiomeHellish(BiomeGenBase biome) {
        return BiomeDictionary.isBiomeOfType(biome, BiomeDictionary.Type.NETHER);
    }
}
