// Stand-in for Minecraft 1.7.10's NetworkManager (host program, not rebuilt): only the members this mod uses.
package net.minecraft.network;

public class NetworkManager {
}
