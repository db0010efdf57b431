// Stand-in for Minecraft 1.7.10's Blocks (host program, not rebuilt): only the members this mod uses.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {

    public static final Block field_150350_a = new Block(Material.field_151579_a) { };
    public static final Block field_150348_b = new Block(Material.field_151576_e) { };
}
