// Stand-in for Minecraft 1.7.10's ContainerPlayer (host program, not rebuilt): the player's own inventory slots, no crafting grid.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class ContainerPlayer extends Container {

    public ContainerPlayer(InventoryPlayer inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            func_75146_a(new Slot(inventory, i, 0, 0));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
