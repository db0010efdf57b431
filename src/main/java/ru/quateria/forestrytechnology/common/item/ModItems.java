/*
 * Holds the mod's item instances; init builds them, and the comb item registers itself in its
 * constructor.
 */
package ru.quateria.forestrytechnology.common.item;

import net.minecraft.item.Item;

public class ModItems {
    public static Item	itemApiaryUpgrade;
    public static Item itemMaterial;
    public static Item itemBeesComb;

    public static void init() {
        itemApiaryUpgrade = new ItemApiaryUpgrade();
        itemMaterial = new ItemMaterials();
        itemBeesComb = new ItemBeesComb();
    }
}
