// Stand-in for Minecraft 1.7.10's IIcon (host program, not rebuilt): only the members this mod uses.
package net.minecraft.util;

public interface IIcon {
}
