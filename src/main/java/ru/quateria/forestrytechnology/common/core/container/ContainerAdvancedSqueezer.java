/*
 * Builds a container from the player inventory plus twelve tile-entity slots: a 3x3 input grid and
 * three single slots. Every position and index comes from squeezerLayout, which the static block
 * fills when the class initialises, before any constructor can read it. Each func_75142_b call
 * also sends the tile entity's func_145844_m packet to the listening server-side players.
 */
package ru.quateria.forestrytechnology.common.core.container;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.core.container.slot.SlotRestrictive;

public class ContainerAdvancedSqueezer extends BaseContainer {
    private static int[] squeezerLayout;

    public ContainerAdvancedSqueezer(EntityPlayer player, World world, int x, int y, int z) {
        super(player, world, x, y, z);
        this.bindPlayerInventory(player.field_71071_by, squeezerLayout[0], squeezerLayout[1]);
        int j = squeezerLayout[2];

        // 3x3 grid of input slots
        while (isLessThan(j, squeezerLayout[3])) {
            for (int i = squeezerLayout[2]; isLessThan(i, squeezerLayout[3]); ++i) {
                this.addSpecialSlot(new SlotRestrictive(this.getTe(), j * squeezerLayout[3] + i, squeezerLayout[4] + squeezerLayout[5] * i, squeezerLayout[6] + squeezerLayout[5] * j));
            }

            ++j;
        }

        // The extra slots take indices 9, 10 and 11, right after the grid's 0 to 8: 9 at (103,
        // 58), 10 at (153, 58), 11 at (153, 22); squeezerLayout[1] doubles as the x of the last
        // two.
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), squeezerLayout[7], squeezerLayout[8], squeezerLayout[9]));
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), squeezerLayout[10], squeezerLayout[1], squeezerLayout[9]));
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), squeezerLayout[11], squeezerLayout[1], squeezerLayout[12]));
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // Nothing is sent when getTe() returns null; otherwise one packet is built and reused, and
        // entries of field_75149_d that are not EntityPlayerMP are skipped.
        if (isNotNull(this.getTe())) {
            Packet packet = this.getTe().func_145844_m();
            Iterator iterator = this.field_75149_d.iterator();

            while (iterator.hasNext()) {
                Object crafter = iterator.next();
                if (crafter instanceof EntityPlayerMP) {
                    EntityPlayerMP player = (EntityPlayerMP) crafter;
                    player.field_71135_a.func_147359_a(packet);
                }
            }
        }

    }

    private static void initLayout() {
        squeezerLayout = new int[13];
        squeezerLayout[0] = 95;
        squeezerLayout[1] = 153;
        squeezerLayout[2] = 0;
        squeezerLayout[3] = 3;
        squeezerLayout[4] = 23;
        squeezerLayout[5] = 18;
        squeezerLayout[6] = 19;
        squeezerLayout[7] = 9;
        squeezerLayout[8] = 103;
        squeezerLayout[9] = 58;
        squeezerLayout[10] = 10;
        squeezerLayout[11] = 11;
        squeezerLayout[12] = 22;

    }


    static {
        initLayout();
    }
}
