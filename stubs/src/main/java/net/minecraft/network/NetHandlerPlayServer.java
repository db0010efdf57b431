// Stand-in for Minecraft 1.7.10's NetHandlerPlayServer (host program, not rebuilt): only the members this mod uses.
package net.minecraft.network;

public class NetHandlerPlayServer {

    // sendPacket: the packet goes nowhere (not looped back into the world's tiles)
    public void func_147359_a(Packet packet) {
    }
}
