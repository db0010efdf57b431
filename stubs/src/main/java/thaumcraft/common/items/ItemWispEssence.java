// Plain stand-in for Thaumcraft's wisp essence item: only the members this mod uses.
package thaumcraft.common.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import thaumcraft.api.aspects.AspectList;

public class ItemWispEssence extends Item {
    public void setAspects(ItemStack stack, AspectList aspects) {
    }
}
