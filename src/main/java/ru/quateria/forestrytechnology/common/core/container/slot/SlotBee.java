/*
 * A slot whose acceptance test ignores the inventory and admits a stack only when Forestry's bee
 * root types it as a queen and reports its member as natural.
 */
package ru.quateria.forestrytechnology.common.core.container.slot;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeType;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SlotBee extends SlotRestrictive {
    private static int[] beeValues;

    public SlotBee(IInventory inventory, int slotIndex, int x, int y) {
        super(inventory, slotIndex, x, y);
    }

    // accepts only natural queens
    @Override
    public boolean func_75214_a(ItemStack stack) {
        // The checks short-circuit left to right, so getMember runs only after a non-null stack
        // has been typed as QUEEN.
        return (isNotNull(stack) && isSameObject(BeeManager.beeRoot.getType(stack), EnumBeeType.QUEEN) && BeeManager.beeRoot.getMember(stack).isNatural() ? beeValues[0] : beeValues[1]) != 0;
    }

    private static boolean isSameObject(Object first, Object second) {
        return first == second;
    }

    private static boolean isNotNull(Object stack) {
        return stack != null;
    }


    private static void initValues() {
        beeValues = new int[2];
        beeValues[0] = 1;
        beeValues[1] = 0;

    }

    static {
        initValues();
    }
}
