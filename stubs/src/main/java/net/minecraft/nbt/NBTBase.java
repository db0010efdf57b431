// Stand-in for Minecraft 1.7.10's NBTBase (host program, not rebuilt): only the members this mod uses.
package net.minecraft.nbt;

public abstract class NBTBase {

    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();
}
