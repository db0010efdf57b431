// Stand-in for FML's GameData (host program, not rebuilt): only the members this mod uses.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class GameData {
    private static final FMLControlledNamespacedRegistry<Item> itemRegistry = new FMLControlledNamespacedRegistry<Item>();
    private static final FMLControlledNamespacedRegistry<Block> blockRegistry = new FMLControlledNamespacedRegistry<Block>();

    public static FMLControlledNamespacedRegistry<Item> getItemRegistry() {
        return itemRegistry;
    }

    public static FMLControlledNamespacedRegistry<Block> getBlockRegistry() {
        return blockRegistry;
    }
}
