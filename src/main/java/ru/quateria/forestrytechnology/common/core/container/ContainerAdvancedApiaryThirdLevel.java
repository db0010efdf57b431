/*
 * Lays out a container screen from one static int table, filled once when the class loads, that
 * supplies every slot index and coordinate. The constructor first binds the player's 36 inventory
 * slots through the overridden bindPlayerInventory. It then adds 31 SlotBee slots, two rows of 11
 * SlotRestrictive slots and a column of 4 SlotApiaryUpgrade slots, all built on getTe(). When the
 * container syncs, the tile's packet is also pushed to each listening server-side player.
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

public class ContainerAdvancedApiaryThirdLevel extends BaseContainer {

    // Slot indices and screen coordinates used by the layout
    private static int[] layoutConstants;

    static {
        // Runs once at class load, so the table is filled before any constructor or
        // bindPlayerInventory call reads it.
        initLayoutConstants();
    }

    /**
     * Entries serve several roles at once: the 9 at index 11 is a slot index, a coordinate and the
     * nine-column loop bound, and the 23 at index 4 is both a coordinate and a slot index. Editing
     * one entry can therefore move or renumber several slots together.
     */
    private static void initLayoutConstants() {
        layoutConstants = new int[52];

        layoutConstants[0] = 156;
        layoutConstants[1] = 214;
        layoutConstants[2] = 0;
        layoutConstants[3] = 103;
        layoutConstants[4] = 23;
        layoutConstants[5] = 1;
        layoutConstants[6] = 49;
        layoutConstants[7] = 2;
        layoutConstants[8] = 75;
        layoutConstants[9] = 3;
        layoutConstants[10] = 82;
        layoutConstants[11] = 9;
        layoutConstants[12] = 4;
        layoutConstants[13] = 36;
        layoutConstants[14] = 5;
        layoutConstants[15] = 62;
        layoutConstants[16] = 6;
        layoutConstants[17] = 88;
        layoutConstants[18] = 7;
        layoutConstants[19] = 124;
        layoutConstants[20] = 8;
        layoutConstants[21] = 10;
        layoutConstants[22] = 11;
        layoutConstants[23] = 61;
        layoutConstants[24] = 12;
        layoutConstants[25] = 13;
        layoutConstants[26] = 14;
        layoutConstants[27] = 145;
        layoutConstants[28] = 15;
        layoutConstants[29] = 16;
        layoutConstants[30] = 17;
        layoutConstants[31] = 40;
        layoutConstants[32] = 18;
        layoutConstants[33] = 19;
        layoutConstants[34] = 20;
        layoutConstants[35] = 21;
        layoutConstants[36] = 166;
        layoutConstants[37] = 22;
        layoutConstants[38] = 24;
        layoutConstants[39] = 25;
        layoutConstants[40] = 26;
        layoutConstants[41] = 27;
        layoutConstants[42] = 28;
        layoutConstants[43] = 187;
        layoutConstants[44] = 29;
        layoutConstants[45] = 30;
        layoutConstants[46] = 31;
        layoutConstants[47] = 111;
        layoutConstants[48] = 42;
        layoutConstants[49] = 129;
        layoutConstants[50] = 53;
        layoutConstants[51] = 232;
    }

    public ContainerAdvancedApiaryThirdLevel(EntityPlayer player, World world, int x, int y, int z) {
        super(player, world, x, y, z);

        // Passes 156 and 214, so the three main rows sit at y 156, 174 and 192 and the hotbar sits
        // at 214, four below the bottom of the last row.
        bindPlayerInventory(player.field_71071_by, layoutConstants[0], layoutConstants[1]);

        // The 31 SlotBee slots take indices 0 to 30, each used exactly once; this first group of
        // three pairs 103 with 23, 49 and 75.
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[2], layoutConstants[3], layoutConstants[4]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[5], layoutConstants[3], layoutConstants[6]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[7], layoutConstants[3], layoutConstants[8]));


        // Four-slot groups reuse 9, 36, 62 and 88 as their last argument, pairing 82 with indices
        // 3 to 6 and 124 with indices 7 to 10.
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[9], layoutConstants[10], layoutConstants[11]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[12], layoutConstants[10], layoutConstants[13]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[14], layoutConstants[10], layoutConstants[15]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[16], layoutConstants[10], layoutConstants[17]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[18], layoutConstants[19], layoutConstants[11]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[20], layoutConstants[19], layoutConstants[13]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[11], layoutConstants[19], layoutConstants[15]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[21], layoutConstants[19], layoutConstants[17]));


        // Three-slot groups reuse 23, 49 and 75 as their last argument: 61 takes indices 11 to 13,
        // 145 takes 14 to 16, and later 19 and 187 take 25 to 30.
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[22], layoutConstants[23], layoutConstants[4]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[24], layoutConstants[23], layoutConstants[6]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[25], layoutConstants[23], layoutConstants[8]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[26], layoutConstants[27], layoutConstants[4]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[28], layoutConstants[27], layoutConstants[6]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[29], layoutConstants[27], layoutConstants[8]));


        addSpecialSlot(new SlotBee(getTe(), layoutConstants[30], layoutConstants[31], layoutConstants[11]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[32], layoutConstants[31], layoutConstants[13]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[33], layoutConstants[31], layoutConstants[15]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[34], layoutConstants[31], layoutConstants[17]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[35], layoutConstants[36], layoutConstants[11]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[37], layoutConstants[36], layoutConstants[13]));
        // The index here comes from layoutConstants[4], the same entry that supplies the 23 used
        // as a coordinate in the three-slot groups.
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[4], layoutConstants[36], layoutConstants[15]));
        addSpecialSlot(new SlotBee(getTe(), layoutConstants[38], layoutConstants[36], layoutConstants[17]));


        addSpecialSlot(new SlotBee(getTe(), layoutConstants[39], layoutConstants[33], layoutConstants[4]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[40], layoutConstants[33], layoutConstants[6]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[41], layoutConstants[33], layoutConstants[8]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[42], layoutConstants[43], layoutConstants[4]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[44], layoutConstants[43], layoutConstants[6]));

        addSpecialSlot(new SlotBee(getTe(), layoutConstants[45], layoutConstants[43], layoutConstants[8]));

        // Eleven restrictive slots take indices 31 to 41 at 13 plus i times 18, so the last lands
        // at 193; the second row repeats those positions with indices 42 to 52.
        for (int i = 0; i < layoutConstants[22]; i++)
            addSpecialSlot(new SlotRestrictive(getTe(), i + layoutConstants[46], layoutConstants[25] + i * layoutConstants[32], layoutConstants[47]));

        for (int i = 0; i < layoutConstants[22]; i++)
            addSpecialSlot(new SlotRestrictive(getTe(), i + layoutConstants[48], layoutConstants[25] + i * layoutConstants[32], layoutConstants[49]));

        // Four upgrade slots take indices 53 to 56 at 232 with 8, 26, 44 and 62, closing the index
        // run from 0 with no gap or repeat.
        for (int i = 0; i < layoutConstants[12]; i++)
            addSpecialSlot(new SlotApiaryUpgrade(getTe(), i + layoutConstants[50], layoutConstants[51], layoutConstants[20] + i * layoutConstants[32]));
    }

    @Override
    public void func_75142_b() {
        // The inherited sync always runs first; the extra packet is built only when getTe() is
        // non-null.
        super.func_75142_b();
        if (getTe() != null) {
            // One packet is built per call, and that same object is sent to every matching
            // listener.
            Packet packet = getTe().func_145844_m();
            Iterator iterator = field_75149_d.iterator();
            while (iterator.hasNext()) {
                Object listener = iterator.next();
                // Only server-side player listeners receive the packet; any other listener type is
                // skipped.
                if (listener instanceof EntityPlayerMP) {
                    EntityPlayerMP player = (EntityPlayerMP) listener;
                    player.field_71135_a.func_147359_a(packet);
                }
            }

        }
    }


    /**
     * Requires hotbarSlots to hold at least 9 entries and playerSlots at least 27, since indices 0
     * to 8 and 0 to 26 are written. Hotbar slots are added before the main rows, so they come
     * first in the container's slot list.
     */
    @Override
    public void bindPlayerInventory(IInventory inventoryPlayer, int inventoryY, int hotbarY) {
        // Hotbar slots use inventory indices 0 to 8 at x = 31 + x * 18 on row hotbarY. Slot 8 lands at x
        // 175.
        for (int x = layoutConstants[2]; x < layoutConstants[11]; x++) {
            hotbarSlots[x] = new Slot(inventoryPlayer, x, layoutConstants[46] + x * layoutConstants[32], hotbarY);
            func_75146_a(hotbarSlots[x]);
        }

        // Three rows of nine fill playerSlots 0 to 26, each row 18 below the previous one,
        // starting at inventoryY.
        for (int y = layoutConstants[2]; y < layoutConstants[9]; y++) {
            for (int x = layoutConstants[2]; x < layoutConstants[11]; x++) {
                int index = x + y * layoutConstants[11];
                // Main rows start at inventory index 9, after the hotbar. Row 2, column 8 is index
                // 8 + 2 * 9 + 9 = 35, placed at (175, inventoryY + 36).
                playerSlots[index] = new Slot(inventoryPlayer, index + layoutConstants[11], layoutConstants[46] + x * layoutConstants[32], y * layoutConstants[32] + inventoryY);
                func_75146_a(playerSlots[index]);
            }

        }

    }
}
