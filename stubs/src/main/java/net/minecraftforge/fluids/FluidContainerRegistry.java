// Stand-in for Forge's FluidContainerRegistry (host program, not rebuilt): a working registry of filled/empty container pairs.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class FluidContainerRegistry {
    private static final List<FluidContainerData> containers = new ArrayList<FluidContainerData>();

    public static class FluidContainerData {
        public final FluidStack fluid;
        public final ItemStack filledContainer;
        public final ItemStack emptyContainer;

        public FluidContainerData(FluidStack fluid, ItemStack filledContainer, ItemStack emptyContainer) {
            this.fluid = fluid;
            this.filledContainer = filledContainer;
            this.emptyContainer = emptyContainer;
        }
    }

    /**
     * Accepts and stores a null empty container here. Forge's FluidContainerData throws when any
     * of the three arguments is null.
     */
    public static boolean registerFluidContainer(FluidStack stack, ItemStack filledContainer, ItemStack emptyContainer) {
        if (stack == null || filledContainer == null || findFilled(filledContainer) != null) {
            return false;
        }
        containers.add(new FluidContainerData(stack.copy(), filledContainer.func_77946_l(),
                emptyContainer == null ? null : emptyContainer.func_77946_l()));
        return true;
    }

    public static FluidStack getFluidForFilledItem(ItemStack container) {
        FluidContainerData data = findFilled(container);
        return data == null ? null : data.fluid.copy();
    }

    // the empty container left when the filled one is poured out (null when unknown or it leaves nothing)
    public static ItemStack drainFluidContainer(ItemStack container) {
        FluidContainerData data = findFilled(container);
        if (data == null || data.emptyContainer == null) {
            return null;
        }
        ItemStack empty = data.emptyContainer.func_77946_l();
        empty.field_77994_a = 1;
        return empty;
    }

    // the filled container made from an empty one when enough of the fluid is given (null otherwise)
    public static ItemStack fillFluidContainer(FluidStack fluid, ItemStack container) {
        if (fluid == null || container == null) {
            return null;
        }
        for (FluidContainerData data : containers) {
            if (data.emptyContainer != null && sameItem(data.emptyContainer, container)
                    && data.fluid.isFluidEqual(fluid) && fluid.amount >= data.fluid.amount) {
                ItemStack filled = data.filledContainer.func_77946_l();
                filled.field_77994_a = 1;
                return filled;
            }
        }
        return null;
    }

    public static boolean isEmptyContainer(ItemStack container) {
        if (container == null) {
            return false;
        }
        for (FluidContainerData data : containers) {
            if (data.emptyContainer != null && sameItem(data.emptyContainer, container)) {
                return true;
            }
        }
        return false;
    }

    private static FluidContainerData findFilled(ItemStack container) {
        if (container == null) {
            return null;
        }
        for (FluidContainerData data : containers) {
            if (sameItem(data.filledContainer, container)) {
                return data;
            }
        }
        return null;
    }

    private static boolean sameItem(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }
}
