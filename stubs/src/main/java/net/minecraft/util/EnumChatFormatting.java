// Stand-in for Minecraft 1.7.10's EnumChatFormatting (host program, not rebuilt): only the members this mod uses.
package net.minecraft.util;

public enum EnumChatFormatting {
    GRAY('7');

    private final String code;

    EnumChatFormatting(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
