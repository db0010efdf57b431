// Stand-in for Minecraft 1.7.10's RenderBlocks (host program, not rebuilt): only the members this mod uses.
package net.minecraft.client.renderer;

public class RenderBlocks {
}
