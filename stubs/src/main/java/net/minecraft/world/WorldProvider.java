// Stand-in for Minecraft 1.7.10's WorldProvider (host program, not rebuilt): only the members this mod uses.
package net.minecraft.world;

public class WorldProvider {

    public int field_76574_g;
}
