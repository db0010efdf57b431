// Stand-in for Minecraft 1.7.10's WorldServer (host program, not rebuilt): a server-side World registered with DimensionManager.
package net.minecraft.world;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.DimensionManager;

public class WorldServer extends World {

    public WorldServer(int dimension) {
        super(false);
        this.field_73011_w.field_76574_g = dimension;
        DimensionManager.setWorld(dimension, this);
    }

    // updateEntities: the tiles tick, then each player's open container sends its changes, as the server does every tick
    @Override
    public void func_72939_s() {
        super.func_72939_s();
        for (Object player : new ArrayList<Object>(field_73010_i)) {
            if (player instanceof EntityPlayerMP) {
                ((EntityPlayerMP) player).field_71070_bA.func_75142_b();
            }
        }
    }
}
