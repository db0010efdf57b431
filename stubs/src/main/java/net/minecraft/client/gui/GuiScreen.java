// Stand-in for Minecraft 1.7.10's GuiScreen (host program, not rebuilt), with Forge's drawHoveringText: only the members this mod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {

    // host hook: whether Shift is held
    public static boolean shiftKeyDown;

    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    public static boolean func_146272_n() {
        return shiftKeyDown;
    }

    // setWorldAndResolution: takes the game and size, then builds the screen
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    // drawScreen: draws the buttons
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < field_146292_n.size(); i++) {
            ((GuiButton) field_146292_n.get(i)).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    // mouseClicked: a left click on a button performs its action
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if (button == 0) {
            for (int i = 0; i < field_146292_n.size(); i++) {
                GuiButton guiButton = (GuiButton) field_146292_n.get(i);
                if (guiButton.func_146116_c(field_146297_k, mouseX, mouseY)) {
                    func_146284_a(guiButton);
                }
            }
        }
    }

    protected void func_146284_a(GuiButton button) {
    }

    protected void drawHoveringText(List textLines, int x, int y, FontRenderer font) {
        for (int i = 0; i < textLines.size(); i++) {
            font.func_78261_a((String) textLines.get(i), x, y, -1);
        }
    }
}
