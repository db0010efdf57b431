// Stand-in for Minecraft 1.7.10's TileEntityHopper (host program, not rebuilt): only the members this mod uses.
package net.minecraft.tileentity;

public class TileEntityHopper extends TileEntity {
}
