/*
 * Builds a container from the player inventory plus four tile-entity slots at the corners of a
 * rectangle, reading all positions and indices from stillLayout, which the static block fills when
 * the class initialises. Each func_75142_b call sends the tile entity's func_145844_m packet to
 * every listening EntityPlayerMP.
 */
package ru.quateria.forestrytechnology.common.core.container;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.core.container.slot.SlotRestrictive;

public class ContainerAdvancedStill extends BaseContainer {
    private static int[] stillLayout;

    public ContainerAdvancedStill(EntityPlayer player, World world, int x, int y, int z) {
        super(player, world, x, y, z);
        this.bindPlayerInventory(player.field_71071_by, stillLayout[0], stillLayout[1]);
        // Slots 0 and 1 share x 14 and slots 2 and 3 share x 158; slots 0 and 3 sit at y 19 and
        // slots 1 and 2 at y 55, so the indices run down the left side and back up the right.
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), stillLayout[2], stillLayout[3], stillLayout[4]));
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), stillLayout[5], stillLayout[3], stillLayout[6]));
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), stillLayout[7], stillLayout[8], stillLayout[6]));
        this.addSpecialSlot(new SlotRestrictive(this.getTe(), stillLayout[9], stillLayout[8], stillLayout[4]));
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // Nothing is sent when getTe() returns null; non-player listeners are skipped.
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

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initLayout() {
        stillLayout = new int[10];
        stillLayout[0] = 96;
        stillLayout[1] = 154;
        stillLayout[2] = 0;
        stillLayout[3] = 14;
        stillLayout[4] = 19;
        stillLayout[5] = 1;
        stillLayout[6] = 55;
        stillLayout[7] = 2;
        stillLayout[8] = 158;
        stillLayout[9] = 3;
    }

    static {
        initLayout();
    }
}
