// Plain stand-in for Thaumcraft's ConfigItems: only the item this mod uses.
package thaumcraft.common.config;

import net.minecraft.item.Item;
import thaumcraft.common.items.ItemWispEssence;

public class ConfigItems {
    public static Item itemWispEssence = new ItemWispEssence();
}
