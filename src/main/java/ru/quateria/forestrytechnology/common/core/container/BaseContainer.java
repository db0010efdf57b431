/*
 * Backs a Minecraft GUI container that pairs a BaseTileEntity's slots with the player's 9 hotbar
 * and 27 main-inventory slots, and moves stacks between the two groups when a slot is transferred.
 * Subclasses register tile slots through addSpecialSlot and player slots through
 * bindPlayerInventory. The range checks and transfer code read the first and last entry of each
 * slot array, so both must be filled before a transfer. func_82846_b picks the group by slot
 * number and hands the stack to mergeItemStackSpecial or the inherited func_75135_a. Every numeric
 * constant is read from constantTable.
 */
package ru.quateria.forestrytechnology.common.core.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;

public class BaseContainer extends Container {
    private static final int ROWS, COLUMNS;
    /**
     * Holds 0, 9, 27, 14, 18, 3 and 1 at indexes 0 to 6. It has no initializer, so it stays null
     * until initConstantTable runs in the static block below.
     */
    private static int[] constantTable;
    static{
        // Must run before ROWS and COLUMNS are read, or indexing the still-null table throws; ROWS
        // becomes 3 and COLUMNS 9.
        initConstantTable();
        ROWS = BaseContainer.constantTable[5];
        COLUMNS = BaseContainer.constantTable[1];
    }

    protected final Slot[] invSlots;
    protected final Slot[] hotbarSlots;
    protected final Slot[] playerSlots;
    private BaseTileEntity te;
    /**
     * Next free index in invSlots; it starts at 0 and is advanced only by addSpecialSlot.
     */
    private int invSlotId = BaseContainer.constantTable[0];

    public BaseContainer(final EntityPlayer player, final World world, final int x, final int y,
            final int z) {
        // When no BaseTileEntity is at the position, te stays null, invSlots is empty and
        // func_71053_j is called on the player. func_75145_c then returns false, and isTileInv
        // reports no slot.
        final TileEntity tileEntity = world.func_147438_o(x, y, z);
        if (tileEntity instanceof BaseTileEntity) {
            this.te = (BaseTileEntity) tileEntity;
            this.invSlots = new Slot[this.te.func_70302_i_()];
        }
        else {
            this.invSlots = new Slot[BaseContainer.constantTable[0]];
            player.func_71053_j();
        }
        this.hotbarSlots = new Slot[BaseContainer.constantTable[1]];
        this.playerSlots = new Slot[BaseContainer.constantTable[2]];
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isGreaterThan(final int a, final int b) {
        return a > b;
    }

    private static boolean isGreaterOrEqual(final int a, final int b) {
        return a >= b;
    }

    private static boolean isLessOrEqual(final int a, final int b) {
        return a <= b;
    }

    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isIntEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isSameObject(final Object a, final Object b) {
        return a == b;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void initConstantTable() {
        BaseContainer.constantTable = new int[7];
        BaseContainer.constantTable[0] = 0;
        BaseContainer.constantTable[1] = 9;
        BaseContainer.constantTable[2] = 27;
        BaseContainer.constantTable[3] = 14;
        BaseContainer.constantTable[4] = 18;
        BaseContainer.constantTable[5] = 3;
        BaseContainer.constantTable[6] = 1;
    }

    /**
     * Returns false whenever the constructor found no BaseTileEntity; otherwise the tile entity's
     * func_70300_a decides.
     */
    public boolean func_75145_c(final EntityPlayer entityPlayer) {
        return isNotNull(this.te) && this.te.func_70300_a(entityPlayer);
    }

    public Slot[] getPlayerSlots() {
        return this.playerSlots;
    }

    /**
     * A player-group slot sends its stack into the tile range, filled from the last tile slot
     * backwards; a tile slot sends it into the hotbar through the last main slot, forwards.
     * Example: with tile slots 0 and 1, hotbar 2 to 10 and main 11 to 37, a transfer from slot 5
     * merges into [0, 2), starting at slot 1.
     */
    public ItemStack func_82846_b(final EntityPlayer entityPlayer, final int slotIndex) {
        final Slot slot = this.func_75139_a(slotIndex);
        if (isNull(slot)) {
            return null;
        }
        if (!slot.func_75216_d()) {
            return null;
        }
        // With no tile slots, both target ranges would read invSlots[0], so the transfer stops
        // here.
        if (isZero(this.invSlots.length)) {
            return null;
        }
        final ItemStack stack = slot.func_75211_c();
        int merged = BaseContainer.constantTable[0];
        if (this.isPlayerInv(slotIndex)) {
            merged = (this.mergeItemStackSpecial(stack, this.invSlots[BaseContainer.constantTable[0]].field_75222_d, this.invSlots[this.invSlots.length
                    - BaseContainer.constantTable[6]].field_75222_d + BaseContainer.constantTable[6], BaseContainer.constantTable[6] != 0) ? 1 : 0);
        }
        else if (this.isTileInv(slotIndex)) {
            // The range from the first hotbar slot to the last main slot holds no gaps only
            // because bindPlayerInventory adds all hotbar slots before the main slots.
            merged = (this.func_75135_a(stack, this.hotbarSlots[BaseContainer.constantTable[0]].field_75222_d, this.playerSlots[this.playerSlots.length
                    - BaseContainer.constantTable[6]].field_75222_d + BaseContainer.constantTable[6], BaseContainer.constantTable[0] != 0) ? 1 : 0);
        }
        // A stack left with size 0 is cleared from its source slot; a partly moved stack keeps its
        // slot and func_75218_e is called on it. func_75142_b runs after either case.
        if (isNonZero(merged)) {
            if (isNotNull(stack) && !isZero(stack.field_77994_a)) {
                slot.func_75218_e();
            }
            else {
                slot.func_75215_d(null);
            }
            this.func_75142_b();
            return null;
        }
        return null;
    }

    // Like mergeItemStack, but also honours each slot's stack limit and item validity.
    protected boolean mergeItemStackSpecial(final ItemStack stack, final int startIndex, final int endIndex, final boolean reverse) {
        int merged = BaseContainer.constantTable[0];
        int slotIndex = startIndex;
        // Reverse walks from endIndex - 1 down to startIndex; otherwise it walks from startIndex
        // up to endIndex - 1, so endIndex is exclusive.
        if (reverse) {
            slotIndex = endIndex - BaseContainer.constantTable[6];
        }
        int newSize;
        // The first pass tops up existing matching stacks and runs only when func_77985_e is true.
        // It stops when the source size reaches 0 or the range runs out.
        if (stack.func_77985_e()) {
            while (isPositive(stack.field_77994_a) && ((!reverse && !isGreaterOrEqual(slotIndex, endIndex))
                    || (reverse && isGreaterOrEqual(slotIndex, startIndex)))) {
                final Slot slot = (Slot) this.field_75151_b.get(slotIndex);
                final ItemStack slotStack = slot.func_75211_c();
                // A slot only matches when it holds the same item object. If func_77981_g is true,
                // the func_77960_j values must be equal too. ItemStack.func_77970_a must also
                // accept the pair.
                if (isNotNull(slotStack) && isSameObject(slotStack.func_77973_b(), stack.func_77973_b())
                        && (!stack.func_77981_g() || isIntEqual(stack.func_77960_j(), slotStack.func_77960_j()))
                        && ItemStack.func_77970_a(stack, slotStack)) {
                    newSize = slotStack.field_77994_a + stack.field_77994_a;
                    // The whole stack fits only if the sum is within both the stack's func_77976_d
                    // and the slot's func_75219_a limit.
                    if (isLessOrEqual(newSize, stack.func_77976_d()) && isLessOrEqual(newSize, slot.func_75219_a())) {
                        stack.field_77994_a = BaseContainer.constantTable[0];
                        slotStack.field_77994_a = newSize;
                        slot.func_75218_e();
                        merged = BaseContainer.constantTable[6];
                    }
                    else if (isLessThan(slotStack.field_77994_a, stack.func_77976_d()) && isLessThan(slotStack.field_77994_a, slot.func_75219_a())) {
                        // Fills the slot up to the lower of the two limits. Example: slot limit
                        // 16, stack limit 64, 10 in the slot and 20 to move gives limit 16, so 6
                        // move and 14 stay in the source.
                        final int limit = Math.min(slot.func_75219_a(), stack.func_77976_d());
                        final int moved = limit - slotStack.field_77994_a;
                        if (isPositive(moved)) {
                            stack.field_77994_a -= moved;
                            slotStack.field_77994_a += moved;
                            slot.func_75218_e();
                            merged = BaseContainer.constantTable[6];
                        }
                    }
                }
                if (reverse) {
                    slotIndex--;
                    continue;
                }
                slotIndex++;
            }
        }
        // The second pass puts what is left into the first empty slot that func_75214_a accepts.
        // Only one empty slot is filled per call.
        if (isPositive(stack.field_77994_a)) {
            if (reverse) {
                slotIndex = endIndex - BaseContainer.constantTable[6];
            }
            else {
                slotIndex = startIndex;
            }
            while ((!reverse && !isGreaterOrEqual(slotIndex, endIndex))
                    || (reverse && isGreaterOrEqual(slotIndex, startIndex))) {
                final Slot slot = (Slot) this.field_75151_b.get(slotIndex);
                final ItemStack slotStack = slot.func_75211_c();
                if (slot.func_75214_a(stack) && isNull(slotStack)) {
                    // Caps the placed copy at the slot's limit. Continuing the example, 14 left
                    // with a limit of 16 is placed whole and the source drops to 0. With 20 left,
                    // a copy of 16 is placed and 4 stay in the source.
                    newSize = slot.func_75219_a();
                    if (isGreaterThan(stack.field_77994_a, newSize)) {
                        final ItemStack copy = stack.func_77946_l();
                        copy.field_77994_a = newSize;
                        slot.func_75215_d(copy);
                        stack.field_77994_a -= newSize;
                    }
                    else {
                        slot.func_75215_d(stack.func_77946_l());
                        stack.field_77994_a = BaseContainer.constantTable[0];
                    }
                    slot.func_75218_e();
                    merged = BaseContainer.constantTable[6];
                    // merged is only ever 0 or 1, so this reports whether any items moved in
                    // either pass.
                    return (merged & 0x1) != 0x0;
                }
                if (reverse) {
                    slotIndex--;
                    continue;
                }
                slotIndex++;
            }
            return (merged & 0x1) != 0x0;
        }
        return (merged & 0x1) != 0x0;
    }

    public void onSlotChange(final Slot slot) {
    }

    /**
     * Adds the slot to the container and records it in order. Calling it more times than the tile
     * entity's func_70302_i_ count overruns invSlots and throws ArrayIndexOutOfBoundsException.
     */
    protected void addSpecialSlot(final Slot slot) {
        this.func_75146_a(slot);
        this.invSlots[this.invSlotId++] = slot;
    }

    /**
     * Adds the 9 hotbar slots first, using inventory indexes 0 to 8, then 3 rows of 9 main slots
     * using indexes 9 to 35. The x position is 14 + column * 18.
     */
    protected void bindPlayerInventory(final IInventory inventoryPlayer, final int inventoryY, final int hotbarY) {
        for (int column = BaseContainer.constantTable[0]; isLessThan(column, BaseContainer.constantTable[1]); ++column) {
            this.hotbarSlots[column] = new Slot(inventoryPlayer, column, BaseContainer.constantTable[3]
                    + column * BaseContainer.constantTable[4], hotbarY);
            this.func_75146_a(this.hotbarSlots[column]);
        }
        for (int row = BaseContainer.constantTable[0]; isLessThan(row, BaseContainer.constantTable[5]); ++row) {
            for (int column = BaseContainer.constantTable[0]; isLessThan(column, BaseContainer.constantTable[1]); ++column) {
                final int slotIndex = column + row * BaseContainer.constantTable[1];
                // Example: row 1, column 2 gives array index 11 and inventory index 20. It is
                // drawn at x 50 and y inventoryY + 18.
                this.playerSlots[slotIndex] = new Slot(inventoryPlayer, BaseContainer.constantTable[1] + slotIndex,
                        BaseContainer.constantTable[3] + column * BaseContainer.constantTable[4], inventoryY + row
                                * BaseContainer.constantTable[4]);
                this.func_75146_a(this.playerSlots[slotIndex]);
            }
        }
    }

    public boolean isTileInv(final int slotNumber) {
        if (isZero(this.invSlots.length)) {
            return BaseContainer.constantTable[0] != 0;
        }
        // Compares against the slot numbers of the first and last tile slots, so it needs every
        // invSlots entry filled by addSpecialSlot.
        return (isLessOrEqual(this.invSlots[BaseContainer.constantTable[0]].field_75222_d, slotNumber) && isGreaterOrEqual(this.invSlots[this.invSlots.length
                - BaseContainer.constantTable[6]].field_75222_d, slotNumber))
                || BaseContainer.constantTable[0] != 0;
    }

    /**
     * Reads hotbarSlots and playerSlots directly, so it needs bindPlayerInventory to have run
     * first. A number matches if it lies between the first and last hotbar slot, or between the
     * first and last main slot.
     */
    public boolean isPlayerInv(final int slotNumber) {
        return (isLessOrEqual(this.hotbarSlots[BaseContainer.constantTable[0]].field_75222_d, slotNumber) && !isLessThan(this.hotbarSlots[this.hotbarSlots.length
                - BaseContainer.constantTable[6]].field_75222_d, slotNumber))
                || ((isLessOrEqual(this.playerSlots[BaseContainer.constantTable[0]].field_75222_d, slotNumber) && isGreaterOrEqual(this.playerSlots[this.playerSlots.length
                        - BaseContainer.constantTable[6]].field_75222_d, slotNumber))
                        || BaseContainer.constantTable[0] != 0);
    }

    public BaseTileEntity getTe() {
        return this.te;
    }

    public Slot[] getHotbarSlots() {
        return this.hotbarSlots;
    }

    public Slot[] getInvSlots() {
        return this.invSlots;
    }
}
