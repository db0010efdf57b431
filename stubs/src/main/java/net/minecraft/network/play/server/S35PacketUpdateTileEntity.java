// Stand-in for Minecraft 1.7.10's S35PacketUpdateTileEntity (host program, not rebuilt): only the members this mod uses.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

public class S35PacketUpdateTileEntity extends Packet {

    private final NBTTagCompound field_148860_e;

    // The position and action are not kept: a packet sent to a player is not looped back into a tile.
    public S35PacketUpdateTileEntity(int x, int y, int z, int type, NBTTagCompound tag) {
        this.field_148860_e = tag;
    }

    public NBTTagCompound func_148857_g() {
        return field_148860_e;
    }
}
