/*
 * A slot that reports 8 from func_75219_a and accepts only ItemApiaryUpgrade stacks whose
 * func_77960_j value is non-zero, so such a stack with value 0 is refused.
 */
package ru.quateria.forestrytechnology.common.core.container.slot;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.common.item.ItemApiaryUpgrade;

public class SlotApiaryUpgrade extends SlotRestrictive {
    private static int[] apiaryUpgradeValues;

    public SlotApiaryUpgrade(IInventory inventory, int slotIndex, int x, int y) {
        super(inventory, slotIndex, x, y);
    }

    @Override
    public int func_75219_a() {
        return apiaryUpgradeValues[2];
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // Unlike its parent, this test never consults the inventory's func_94041_b; the null check
        // comes first, so a null stack never reaches func_77973_b.
        return (isNotNull(stack) && stack.func_77973_b() instanceof ItemApiaryUpgrade && isNonZero(stack.func_77960_j()) ? apiaryUpgradeValues[0] : apiaryUpgradeValues[1]) != 0;
    }

    private static boolean isNotNull(Object stack) {
        return stack != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initValues() {
        apiaryUpgradeValues = new int[3];
        apiaryUpgradeValues[0] = 1;
        apiaryUpgradeValues[1] = 0;
        apiaryUpgradeValues[2] = 8;

    }

    static {
        initValues();
    }
}
