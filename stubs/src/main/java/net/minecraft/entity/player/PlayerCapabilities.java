// Stand-in for Minecraft 1.7.10's PlayerCapabilities (host program, not rebuilt): only the members this mod uses.
package net.minecraft.entity.player;

public class PlayerCapabilities {

    public boolean field_75098_d;
}
