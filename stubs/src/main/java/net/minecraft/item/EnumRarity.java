// Stand-in for Minecraft 1.7.10's EnumRarity (host program, not rebuilt): only the members this mod uses.
package net.minecraft.item;

public enum EnumRarity {
    common,
    uncommon,
    rare,
    epic
}
