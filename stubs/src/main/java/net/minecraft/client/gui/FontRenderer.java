// Stand-in for Minecraft 1.7.10's FontRenderer (host program, not rebuilt): keeps every text drawn in drawnTexts.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    // host hook: the texts drawn, in order
    public final List<String> drawnTexts = new ArrayList<String>();

    public int func_78276_b(String text, int x, int y, int color) {
        drawnTexts.add(text);
        return 0;
    }

    public int func_78261_a(String text, int x, int y, int color) {
        drawnTexts.add(text);
        return 0;
    }
}
