// Stand-in for Minecraft 1.7.10's ITileEntityProvider (host program, not rebuilt): only the members this mod uses.
package net.minecraft.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public interface ITileEntityProvider {

    TileEntity func_149915_a(World world, int meta);
}
