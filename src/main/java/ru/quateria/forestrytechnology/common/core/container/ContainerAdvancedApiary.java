/*
 * Builds the slot container for an apiary block entity. The constructor binds the player's hotbar
 * and main grid, then adds seven bee slots, two rows of eleven restrictive slots and a column of
 * four upgrade slots, all backed by getTe(). Every index and coordinate is read from slotLayout,
 * which the static initializer fills at class load, before any constructor runs. Each func_75142_b
 * call also sends the block entity's packet to listening EntityPlayerMP instances.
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

public class ContainerAdvancedApiary extends BaseContainer {
    // Slot indices, counts and screen coordinates used to lay out the container
    private static int[] slotLayout;

    public ContainerAdvancedApiary(EntityPlayer player, World world, int x, int y, int z) {
        super(player, world, x, y, z);
        // With inventoryY 156 and hotbarY 214, the three main rows sit at y 156, 174 and 192, and
        // the hotbar sits at 214.
        bindPlayerInventory(player.field_71071_by, slotLayout[0], slotLayout[1]);
        // Bee slots use block-entity indices 0 to 6. Slots 0–2 sit at x 103 (y 23, 49, 75), 3–4 at
        // x 82 and 5–6 at x 124 (y 36 and 62).
        addSpecialSlot(new SlotBee(getTe(), slotLayout[2], slotLayout[3], slotLayout[4]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[5], slotLayout[3], slotLayout[6]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[7], slotLayout[3], slotLayout[8]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[9], slotLayout[10], slotLayout[11]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[12], slotLayout[10], slotLayout[13]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[14], slotLayout[15], slotLayout[11]));
        addSpecialSlot(new SlotBee(getTe(), slotLayout[16], slotLayout[15], slotLayout[13]));
        // First row at y 111 uses indices 7 to 17, with x stepping by 18 from 13 up to 193.
        for (int i = slotLayout[2]; ContainerAdvancedApiary.isLessThan(i, slotLayout[17]); ++i) {
            addSpecialSlot(
                    new SlotRestrictive(getTe(), i + slotLayout[18], slotLayout[19] + i * slotLayout[20], slotLayout[21]));
        }
        // Second row at y 129 uses indices 18 to 28; slotLayout[20] is both the 18-pixel pitch and
        // this index offset, so editing it moves both.
        for (int i = slotLayout[2]; ContainerAdvancedApiary.isLessThan(i, slotLayout[17]); ++i) {
            addSpecialSlot(
                    new SlotRestrictive(getTe(), i + slotLayout[20], slotLayout[19] + i * slotLayout[20], slotLayout[22]));
        }
        // Four upgrade slots, indices 29 to 32, are stacked at x 232, y 8, 26, 44 and 62.
        for (int i = slotLayout[2]; ContainerAdvancedApiary.isLessThan(i, slotLayout[12]); ++i) {
            addSpecialSlot(
                    new SlotApiaryUpgrade(getTe(), i + slotLayout[23], slotLayout[24], slotLayout[25] + i * slotLayout[20]));
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * The hotbar takes player-inventory indices 0 to 8 at x 31 + 18·i. The grid stores row-major
     * position col + row·9 but maps it to inventory index position + 9; for example, row 2, col 4
     * is position 22 and index 31. hotbarSlots needs at least 9 entries and playerSlots 27.
     */
    @Override
    public void bindPlayerInventory(IInventory inventoryPlayer, int inventoryY, int hotbarY) {
        int slotId;
        for (slotId = slotLayout[2]; ContainerAdvancedApiary.isLessThan(slotId, slotLayout[26]); ++slotId) {
            hotbarSlots[slotId] = new Slot(inventoryPlayer, slotId, slotLayout[27] + slotId * slotLayout[20], hotbarY);
            func_75146_a(hotbarSlots[slotId]);
        }
        for (slotId = slotLayout[2]; ContainerAdvancedApiary.isLessThan(slotId, slotLayout[9]); ++slotId) {
            for (int col = slotLayout[2]; ContainerAdvancedApiary.isLessThan(col, slotLayout[26]); ++col) {
                int slot = col + slotId * slotLayout[26];
                playerSlots[slot] = new Slot(inventoryPlayer, slot + slotLayout[26],
                        slotLayout[27] + col * slotLayout[20], inventoryY + slotId * slotLayout[20]);
                func_75146_a(playerSlots[slot]);
            }
        }
    }

    /**
     * After the superclass call, builds one packet per call and sends it to each EntityPlayerMP in
     * field_75149_d, skipping other listeners. Nothing is sent when getTe() is null.
     */
    @Override
    public void func_75142_b() {
        super.func_75142_b();
        if (ContainerAdvancedApiary.isNotNull(getTe())) {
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
        ContainerAdvancedApiary.initSlotLayout();
    }

    /**
     * Entries serve several roles: [2] is the loop start and bee index 0, [9] is bee index 3 and
     * the row count, and [26] is the column count and grid index offset.
     */
    private static void initSlotLayout() {
        slotLayout = new int[28];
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
        slotLayout[11] = 36;
        slotLayout[12] = 4;
        slotLayout[13] = 62;
        slotLayout[14] = 5;
        slotLayout[15] = 124;
        slotLayout[16] = 6;
        slotLayout[17] = 11;
        slotLayout[18] = 7;
        slotLayout[19] = 13;
        slotLayout[20] = 18;
        slotLayout[21] = 111;
        slotLayout[22] = 129;
        slotLayout[23] = 29;
        slotLayout[24] = 232;
        slotLayout[25] = 8;
        slotLayout[26] = 9;
        slotLayout[27] = 31;
    }
}
