// Stand-in for Minecraft 1.7.10's NetHandlerPlayServer (host program, not rebuilt): only the members this mod uses.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class NetHandlerPlayServer {

    // sendPacket: a tile's description packet reaches the tile at its position in the client player's world through
    // onDataPacket, as the client does on receipt; other packets go nowhere
    public void func_147359_a(Packet packet) {
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (packet instanceof S35PacketUpdateTileEntity && client != null && client.field_70170_p.field_72995_K) {
            S35PacketUpdateTileEntity update = (S35PacketUpdateTileEntity) packet;
            TileEntity tile = client.field_70170_p.func_147438_o(update.func_148856_c(), update.func_148855_d(), update.func_148854_e());
            if (tile != null) {
                tile.onDataPacket(null, update);
            }
        }
    }
}
