/*
 * A slot that keeps its parent's inventory-driven acceptance test but reports 1 from func_75219_a,
 * a value the static block stores in limitedValues.
 */
package ru.quateria.forestrytechnology.common.core.container.slot;

import net.minecraft.inventory.IInventory;

public class SlotRestrictiveLimited extends SlotRestrictive {
    private static int[] limitedValues;

    public SlotRestrictiveLimited(IInventory inventory, int slotIndex, int x, int y) {
        super(inventory, slotIndex, x, y);
    }

    @Override
    public int func_75219_a() {
        return limitedValues[0];
    }

    private static void initValues() {
        limitedValues = new int[1];
        limitedValues[0] = 1;

    }

    static {
        initValues();
    }
}
