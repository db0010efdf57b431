// Stand-in for Minecraft 1.7.10's Gui (host program, not rebuilt): drawing shapes does nothing, texts go to the FontRenderer.
package net.minecraft.client.gui;

import net.minecraft.util.IIcon;

public class Gui {

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }

    public void func_94065_a(int x, int y, IIcon icon, int width, int height) {
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_78261_a(text, x, y, color);
    }
}
