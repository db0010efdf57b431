// Stand-in for Minecraft 1.7.10's Material (host program, not rebuilt): only the members this mod uses.
package net.minecraft.block.material;

public class Material {

    public static final Material field_151579_a = new Material();
    public static final Material field_151576_e = new Material();
}
