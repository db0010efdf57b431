// Stand-in for FML's GameRegistry (host program, not rebuilt): keeps what was registered (null names accepted) so a start can print it.
package cpw.mods.fml.common.registry;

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
    public static final Map<Block, Item> blockItems = new IdentityHashMap<Block, Item>();
    public static final Map<Class<? extends TileEntity>, String> tileEntities = new LinkedHashMap<Class<? extends TileEntity>, String>();

    /**
     * The name is stored as given, without the mod id prefix FML adds, so findBlock and findItem
     * match only names already written as "modid:name".
     */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        blocks.add(block);
        if (name != null) {
            GameData.getBlockRegistry().add(name, block);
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

    public static Item registerItem(Item item, String name) {
        items.add(item);
        // the numeric id item stacks are saved under (ItemStack NBT)
        Item.field_150901_e.func_148756_a(255 + items.size(), name, item);
        if (name != null) {
            GameData.getItemRegistry().add(name, item);
        }
        return item;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        tileEntities.put(tileEntityClass, id);
        TileEntity.func_145826_a(tileEntityClass, id);
    }

    public static Item findItem(String modId, String name) {
        return GameData.getItemRegistry().getRaw(modId + ":" + name);
    }

    public static Block findBlock(String modId, String name) {
        return GameData.getBlockRegistry().getRaw(modId + ":" + name);
    }

    public static ItemStack findItemStack(String modId, String name, int stackSize) {
        Item item = findItem(modId, name);
        if (item == null) {
            Block block = findBlock(modId, name);
            item = block == null ? null : blockItems.get(block);
        }
        return item == null ? null : new ItemStack(item, stackSize, 0);
    }
}
