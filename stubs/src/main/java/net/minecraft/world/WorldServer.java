// Stand-in for Minecraft 1.7.10's WorldServer (host program, not rebuilt): a server-side World registered with DimensionManager.
package net.minecraft.world;

import net.minecraftforge.common.DimensionManager;

public class WorldServer extends World {

    public WorldServer(int dimension) {
        super(false);
        this.field_73011_w.field_76574_g = dimension;
        DimensionManager.setWorld(dimension, this);
    }
}
