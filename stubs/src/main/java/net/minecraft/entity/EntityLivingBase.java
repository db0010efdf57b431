// Stand-in for Minecraft 1.7.10's EntityLivingBase (host program, not rebuilt): only the members this mod uses.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {

    private boolean sneaking;

    public EntityLivingBase(World world) {
        super(world);
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }
}
