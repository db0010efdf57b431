package ru.quateria.forestrytechnology.common.item;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.ForestryTechnology;

/**
 * The mod's crafting material. Nothing in the mod reads a material's meta: the one kind, meta 0, is also what
 * ForestryUtils.getItem hands back for an item it cannot find.
 */
public class ItemMaterials extends Item {
    private static final int KINDS = 1;

    public ItemMaterials() {
        this.func_77627_a(true);
        this.func_77656_e(0);
        this.func_77637_a(ForestryTechnology.creativeTab);
        GameRegistry.registerItem(this, "material");
    }

    @Override
    public String func_77667_c(ItemStack itemStack) {
        return "item.forestrytechnology.material." + itemStack.func_77960_j();
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        for (int meta = 0; meta < KINDS; meta++) {
            list.add(new ItemStack(this, 1, meta));
        }
    }
}
