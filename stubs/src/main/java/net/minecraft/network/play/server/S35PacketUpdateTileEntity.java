// Stand-in for Minecraft 1.7.10's S35PacketUpdateTileEntity (host program, not rebuilt): only the members this mod uses.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

public class S35PacketUpdateTileEntity extends Packet {

    private int field_148863_a;
    private int field_148861_b;
    private int field_148862_c;
    private int field_148859_d;
    private NBTTagCompound field_148860_e;

    public S35PacketUpdateTileEntity(int x, int y, int z, int type, NBTTagCompound tag) {
        this.field_148863_a = x;
        this.field_148861_b = y;
        this.field_148862_c = z;
        this.field_148859_d = type;
        this.field_148860_e = tag;
    }

    public NBTTagCompound func_148857_g() {
        return field_148860_e;
    }

}
