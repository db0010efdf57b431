// Small working replacement for Forestry's IBeeMutationCustom: only the members this mod uses.
package forestry.api.apiculture;

import net.minecraft.block.Block;
import net.minecraftforge.common.BiomeDictionary;

public interface IBeeMutationCustom extends IBeeMutation {
    IBeeMutationCustom restrictBiomeType(BiomeDictionary.Type... types);

    IBeeMutationCustom requireResource(Block block, int meta);
}
