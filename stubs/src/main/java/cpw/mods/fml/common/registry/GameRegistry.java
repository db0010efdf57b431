// Stand-in for FML's GameRegistry (host program, not rebuilt): keeps what was registered (null names accepted) so a start can print it.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    public static final List<Block> blocks = new ArrayList<Block>();
    public static final List<Item> items = new ArrayList<Item>();
    // registered name of each block and item (as handed over, may be null)
    public static final Map<Object, String> names = new IdentityHashMap<Object, String>();
    public static final Map<Block, Item> blockItems = new IdentityHashMap<Block, Item>();
    public static final Map<Class<? extends TileEntity>, String> tileEntities = new LinkedHashMap<Class<? extends TileEntity>, String>();

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        blocks.add(block);
        names.put(block, name);
        if (name != null) {
            GameData.getBlockRegistry().add(key(Loader.getActiveModId(), name), block);
        }
        if (itemClass != null) {
            ItemBlock item;
            try {
                item = itemClass.getConstructor(Block.class).newInstance(block);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            blockItems.put(block, item);
            registerItem(item, name);
        }
        return block;
    }

    public static Block registerBlock(Block block, String name) {
        return registerBlock(block, ItemBlock.class, name);
    }

    public static Item registerItem(Item item, String name) {
        return registerItem(item, name, Loader.getActiveModId());
    }

    public static Item registerItem(Item item, String name, String modId) {
        items.add(item);
        // the numeric id item stacks are saved under (ItemStack NBT)
        Item.field_150901_e.func_148756_a(255 + items.size(), name, item);
        names.put(item, name);
        if (name != null) {
            GameData.getItemRegistry().add(key(modId, name), item);
        }
        return item;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        tileEntities.put(tileEntityClass, id);
        TileEntity.func_145826_a(tileEntityClass, id);
    }

    public static Item findItem(String modId, String name) {
        if (name == null) {
            return null;
        }
        return GameData.getItemRegistry().getRaw(key(modId, name));
    }

    public static Block findBlock(String modId, String name) {
        if (name == null) {
            return null;
        }
        return GameData.getBlockRegistry().getRaw(key(modId, name));
    }

    public static ItemStack findItemStack(String modId, String name, int stackSize) {
        Item item = findItem(modId, name);
        if (item == null) {
            Block block = findBlock(modId, name);
            item = block == null ? null : blockItems.get(block);
        }
        return item == null ? null : new ItemStack(item, stackSize, 0);
    }

    // "modid:name" as FML names things; a registration without an active mod keeps its bare name
    private static String key(String modId, String name) {
        return modId == null ? name : modId + ":" + name;
    }
}
