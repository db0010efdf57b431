// Small working replacement for Forestry's FluidHelper: fluid container helpers over Forge's FluidContainerRegistry.
package forestry.core.fluids;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidHandler;

public class FluidHelper {
    /** The fluid a filled container holds, or null. */
    public static Fluid getFluidInContainer(ItemStack container) {
        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(container);
        return fluid == null ? null : fluid.getFluid();
    }

    public static boolean isEmptyContainer(ItemStack container) {
        return FluidContainerRegistry.isEmptyContainer(container);
    }

    /**
     * Pours the filled container in the input slot into the handler when all of it fits; one container of the stack is
     * used and its empty container takes its place (a stack of several is used only when it leaves no empty container).
     */
    public static boolean drainContainers(IFluidHandler handler, IInventory inventory, int inputSlot) {
        ItemStack input = inventory.func_70301_a(inputSlot);
        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(input);
        if (fluid == null || handler.fill(ForgeDirection.UNKNOWN, fluid, false) != fluid.amount) {
            return false;
        }
        ItemStack empty = FluidContainerRegistry.drainFluidContainer(input);
        if (empty != null && input.field_77994_a > 1) {
            return false;
        }
        handler.fill(ForgeDirection.UNKNOWN, fluid, true);
        if (empty == null) {
            inventory.func_70298_a(inputSlot, 1);
        } else {
            inventory.func_70299_a(inputSlot, empty);
        }
        return true;
    }

    /**
     * Pours one filled container from the input slot into the handler when all of it fits, and puts its empty
     * container into the output slot (empty, or holding the same item with room).
     */
    public static boolean drainContainers(IFluidHandler handler, IInventory inventory, int inputSlot, int outputSlot) {
        ItemStack input = inventory.func_70301_a(inputSlot);
        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(input);
        if (fluid == null || handler.fill(ForgeDirection.UNKNOWN, fluid, false) != fluid.amount) {
            return false;
        }
        ItemStack empty = FluidContainerRegistry.drainFluidContainer(input);
        ItemStack output = inventory.func_70301_a(outputSlot);
        if (empty != null && output != null && (!output.func_77969_a(empty) || !ItemStack.func_77970_a(output, empty)
                || output.field_77994_a + empty.field_77994_a > output.func_77976_d())) {
            return false;
        }
        handler.fill(ForgeDirection.UNKNOWN, fluid, true);
        inventory.func_70298_a(inputSlot, 1);
        if (empty != null) {
            if (output != null) {
                empty.field_77994_a += output.field_77994_a;
            }
            inventory.func_70299_a(outputSlot, empty);
        }
        return true;
    }

    /**
     * Fills one empty container from the input slot with the given fluid drained from the handler and puts it into the
     * output slot (empty, or holding the same filled container with room).
     */
    public static boolean fillContainers(IFluidHandler handler, IInventory inventory, int inputSlot, int outputSlot, Fluid fluid) {
        ItemStack input = inventory.func_70301_a(inputSlot);
        if (fluid == null || !isEmptyContainer(input)) {
            return false;
        }
        FluidStack available = handler.drain(ForgeDirection.UNKNOWN, new FluidStack(fluid, Integer.MAX_VALUE), false);
        ItemStack filled = FluidContainerRegistry.fillFluidContainer(available, input);
        if (filled == null) {
            return false;
        }
        ItemStack output = inventory.func_70301_a(outputSlot);
        if (output != null && (!output.func_77969_a(filled) || !ItemStack.func_77970_a(output, filled)
                || output.field_77994_a + filled.field_77994_a > output.func_77976_d())) {
            return false;
        }
        FluidStack amount = FluidContainerRegistry.getFluidForFilledItem(filled);
        handler.drain(ForgeDirection.UNKNOWN, amount, true);
        inventory.func_70298_a(inputSlot, 1);
        if (output == null) {
            inventory.func_70299_a(outputSlot, filled);
        } else {
            output.field_77994_a += filled.field_77994_a;
            inventory.func_70299_a(outputSlot, output);
        }
        return true;
    }
}
