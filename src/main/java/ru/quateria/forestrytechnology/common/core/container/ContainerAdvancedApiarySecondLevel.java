/*
 * Builds a larger apiary slot container in the same way: the player's hotbar and main grid first,
 * then seventeen bee slots, two rows of eleven restrictive slots and four upgrade slots on
 * getTe(). All indices and coordinates come from slotLayout, filled by the static initializer at
 * class load so constructors can read it. func_75142_b additionally sends the block entity's
 * packet to every listening EntityPlayerMP, once per call.
 */
package ru.quateria.forestrytechnology.common.core.container;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.core.container.slot.SlotApiaryUpgrade;
import ru.quateria.forestrytechnology.common.core.container.slot.SlotBee;
import ru.quateria.forestrytechnology.common.core.container.slot.SlotRestrictive;

public class ContainerAdvancedApiarySecondLevel extends BaseContainer {
    // Slot indices, counts and screen coordinates used to lay out the container
    private static int[] slotLayout;

    public ContainerAdvancedApiarySecondLevel(EntityPlayer player, World world, int x, int y, int z) {
        super(player, world, x, y, z);
        // Main rows land at y 156, 174 and 192, and the hotbar at 214.
        bindPlayerInventory(player.field_71071_by, slotLayout[0], slotLayout[1]);
        // Bee indices 0–2 sit at x 103 (y 23, 49, 75). Indices 3–6 sit at x 82 and 7–10 at x 124,
        // both at y 9, 36, 62, 88.
        addSpecialSlot(new SlotBee(getTe(), slotLayout[2], slotLayout[3], slotLayout[4]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[5], slotLayout[3], slotLayout[6]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[7], slotLayout[3], slotLayout[8]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[9], slotLayout[10], slotLayout[11]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[12], slotLayout[10], slotLayout[13]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[14], slotLayout[10], slotLayout[15]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[16], slotLayout[10], slotLayout[17]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[18], slotLayout[19], slotLayout[11]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[20], slotLayout[19], slotLayout[13]));
        // The index here is slotLayout[11] = 9, the same entry bindPlayerInventory uses as the
        // column count and grid index offset.
        addSpecialSlot(new SlotBee(getTe(), slotLayout[11], slotLayout[19], slotLayout[15]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[21], slotLayout[19], slotLayout[17]));
        // Indices 11–13 sit at x 61 and 14–16 at x 145, both at y 23, 49, 75, giving 17 bee slots
        // in all.
        addSpecialSlot(new SlotBee(getTe(), slotLayout[22], slotLayout[23], slotLayout[4]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[24], slotLayout[23], slotLayout[6]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[25], slotLayout[23], slotLayout[8]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[26], slotLayout[27], slotLayout[4]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[28], slotLayout[27], slotLayout[6]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[29], slotLayout[27], slotLayout[8]));
        // First row uses indices 17 to 27 at y 111, with x = 13 + 18·i, so 13 up to 193.
        for (int i = slotLayout[2]; ContainerAdvancedApiarySecondLevel.isLessThan(i, slotLayout[22]); ++i) {
            addSpecialSlot(
                    new SlotRestrictive(getTe(), i + slotLayout[30], slotLayout[25] + i * slotLayout[31], slotLayout[32]));
        }
        // Second row uses indices 28 to 38 at y 129. Its offset 28 comes from its own entry,
        // unlike the other apiary container, where it doubles as the pitch.
        for (int i = slotLayout[2]; ContainerAdvancedApiarySecondLevel.isLessThan(i, slotLayout[22]); ++i) {
            addSpecialSlot(
                    new SlotRestrictive(getTe(), i + slotLayout[33], slotLayout[25] + i * slotLayout[31], slotLayout[34]));
        }
        // Slot count reuses slotLayout[12] = 4 (also bee index 4), and the y base reuses
        // slotLayout[20] = 8 (also bee index 8). The result is four upgrade slots, indices 39–42,
        // at x 232, y 8, 26, 44, 62.
        for (int i = slotLayout[2]; ContainerAdvancedApiarySecondLevel.isLessThan(i, slotLayout[12]); ++i) {
            addSpecialSlot(
                    new SlotApiaryUpgrade(getTe(), i + slotLayout[35], slotLayout[36], slotLayout[20] + i * slotLayout[31]));
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Entries are shared across roles: [2] is the zero loop start and bee index 0, and [9] is bee
     * index 3 and the row count. Changing one value moves every slot that reads it.
     */
    private static void initSlotLayout() {
        slotLayout = new int[38];
        slotLayout[0] = 156;
        slotLayout[1] = 214;
        slotLayout[2] = 0;
        slotLayout[3] = 103;
        slotLayout[4] = 23;
        slotLayout[5] = 1;
        slotLayout[6] = 49;
        slotLayout[7] = 2;
        slotLayout[8] = 75;
        slotLayout[9] = 3;
        slotLayout[10] = 82;
        slotLayout[11] = 9;
        slotLayout[12] = 4;
        slotLayout[13] = 36;
        slotLayout[14] = 5;
        slotLayout[15] = 62;
        slotLayout[16] = 6;
        slotLayout[17] = 88;
        slotLayout[18] = 7;
        slotLayout[19] = 124;
        slotLayout[20] = 8;
        slotLayout[21] = 10;
        slotLayout[22] = 11;
        slotLayout[23] = 61;
        slotLayout[24] = 12;
        slotLayout[25] = 13;
        slotLayout[26] = 14;
        slotLayout[27] = 145;
        slotLayout[28] = 15;
        slotLayout[29] = 16;
        slotLayout[30] = 17;
        slotLayout[31] = 18;
        slotLayout[32] = 111;
        slotLayout[33] = 28;
        slotLayout[34] = 129;
        slotLayout[35] = 39;
        slotLayout[36] = 232;
        slotLayout[37] = 31;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Same scheme as the other apiary container. Hotbar indices 0–8 sit at x 31 + 18·i. Grid
     * position col + row·9 maps to inventory index position + 9, so row 1, col 0 is position 9 and
     * index 18. hotbarSlots needs at least 9 entries and playerSlots at least 27.
     */
    @Override
    public void bindPlayerInventory(IInventory inventoryPlayer, int inventoryY, int hotbarY) {
        int slotId;
        for (slotId = slotLayout[2]; ContainerAdvancedApiarySecondLevel.isLessThan(slotId, slotLayout[11]); ++slotId) {
            hotbarSlots[slotId] = new Slot(inventoryPlayer, slotId, slotLayout[37] + slotId * slotLayout[31], hotbarY);
            func_75146_a(hotbarSlots[slotId]);
        }
        for (slotId = slotLayout[2]; ContainerAdvancedApiarySecondLevel.isLessThan(slotId, slotLayout[9]); ++slotId) {
            for (int col = slotLayout[2]; ContainerAdvancedApiarySecondLevel.isLessThan(col, slotLayout[11]); ++col) {
                int slot = col + slotId * slotLayout[11];
                playerSlots[slot] = new Slot(inventoryPlayer, slot + slotLayout[11],
                        slotLayout[37] + col * slotLayout[31], inventoryY + slotId * slotLayout[31]);
                func_75146_a(playerSlots[slot]);
            }
        }
    }

    /**
     * One packet from getTe().func_145844_m() is shared by all EntityPlayerMP listeners. Only the
     * superclass call runs when getTe() is null.
     */
    @Override
    public void func_75142_b() {
        super.func_75142_b();
        if (ContainerAdvancedApiarySecondLevel.isNotNull(getTe())) {
            Packet packet = getTe().func_145844_m();
            Iterator iterator = field_75149_d.iterator();
            while (iterator.hasNext()) {
                Object listener = iterator.next();
                if (listener instanceof EntityPlayerMP) {
                    EntityPlayerMP player = (EntityPlayerMP) listener;
                    player.field_71135_a.func_147359_a(packet);
                }
            }
        }
    }

    static {
        // Runs at class initialization, so slotLayout is filled before the first constructor reads
        // it.
        ContainerAdvancedApiarySecondLevel.initSlotLayout();
    }
}
