// Stand-in for Minecraft 1.7.10's S35PacketUpdateTileEntity (host program, not rebuilt): only the members this mod uses.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

public class S35PacketUpdateTileEntity extends Packet {

    private final int field_148863_a;
    private final int field_148861_b;
    private final int field_148862_c;
    private final NBTTagCompound field_148860_e;

    // The action is not kept: the receiving side hands every such packet to the tile at the position.
    public S35PacketUpdateTileEntity(int x, int y, int z, int type, NBTTagCompound tag) {
        this.field_148863_a = x;
        this.field_148861_b = y;
        this.field_148862_c = z;
        this.field_148860_e = tag;
    }

    public int func_148856_c() {
        return field_148863_a;
    }

    public int func_148855_d() {
        return field_148861_b;
    }

    public int func_148854_e() {
        return field_148862_c;
    }

    public NBTTagCompound func_148857_g() {
        return field_148860_e;
    }
}
