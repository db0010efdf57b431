/*
 * Draws a tank's fluid into a container GUI as a bar scaled by how full the tank is, blended at
 * 75% opacity. drawTank first returns without drawing when the tank, its capacity, the fluid or
 * its icon is unusable. It then sets the GL blend and colour state and tiles the icon upward from
 * the bottom of the area. Afterwards it restores colour and blending. The static glConstants table
 * is filled when the class loads, before any draw can read it.
 */
package ru.quateria.forestrytechnology.client.gui.widget;

import forestry.core.proxy.Proxies;
import forestry.core.render.SpriteSheet;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidTank;

import org.lwjgl.opengl.GL11;

public class WidgetFluidLevel {


    /**
     * Shared by every instance and read only by drawTank.
     */
    private static int[] glConstants;
    private final GuiContainer gui;
    
    public WidgetFluidLevel(GuiContainer gui) {
        this.gui = gui;
    }


    static {
        initConstants();
    }

    // GL_BLEND, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, 0 and the 16 pixel icon size
    private static void initConstants() {
        glConstants = new int[5];
        glConstants[0] = ~0x7409 & 0x7feb;
        glConstants[1] = ~0x64f1 & 0x67f3;
        glConstants[2] = -(~0xb82 & 0x7fbf) & (~0x40 & 0x777f);
        glConstants[3] = (0x9e ^ 0xad ^ (0x81 ^ 0x85)) & (30 + 57 - 82 + 140 ^ 102 + 132 - 215 + 147 ^ -" ".length());
        glConstants[4] = 0x9c ^ 0xa4 ^ (0xb ^ 0x23);
    }

    public void drawTank(int offsetX, int offsetY, int x, int y, int height, IFluidTank tank) {
        if (isNotNull(tank) && isPositive(tank.getCapacity())) {
            FluidStack fluid = tank.getFluid();
            if (isNotNull(fluid) && isPositive(fluid.amount) && isNotNull(fluid.getFluid())) {
                IIcon fluidIcon = fluid.getFluid().getIcon(fluid);
                if (isNotNull(fluidIcon)) {
                    // Integer division scales the amount to pixels. For example, 4000 of 16000 in
                    // a 58-pixel area gives 232000 / 16000 = 14, because the fraction is dropped.
                    int fluidHeight = fluid.amount * height / tank.getCapacity();
                    // An amount above capacity would overflow the area, so the bar is capped at
                    // its full height.
                    if (isGreater(fluidHeight, height)) fluidHeight = height;
                    GL11.glPushMatrix();
                    GL11.glEnable(glConstants[0]);
                    GL11.glBlendFunc(glConstants[1], glConstants[2]);
                    GL11.glBlendFunc(glConstants[1], glConstants[2]);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.75F);
                    Proxies.render.bindTexture(SpriteSheet.BLOCKS);
                    int sliceHeight;
                    // Height already drawn, starting at zero. It lifts each new slice above the
                    // previous one.
                    int drawnHeight = glConstants[3];
                    // draw the fluid bottom-up in slices of at most 16 pixels
                    for (; isPositive(fluidHeight); fluidHeight -= sliceHeight, drawnHeight += glConstants[4]) {
                        if (isGreater(fluidHeight, glConstants[4])) {
                            sliceHeight = glConstants[4];
                        } else {
                            sliceHeight = fluidHeight;
                            // Zeroing the remainder makes this the last slice. For example, 40
                            // pixels draws 16, 16 and then 8 pixels, at drawn heights 0, 16 and
                            // 32.
                            fluidHeight = glConstants[3];
                        }
                        // The bottom edge is y + offsetY + height. Subtracting the slice and the
                        // drawn height stacks the slices upward from there.
                        gui.func_94065_a(x + offsetX, y + offsetY + height - sliceHeight - drawnHeight, fluidIcon, glConstants[4], sliceHeight);
                    }
                    // Resetting colour and blending stops the translucent tint from leaking into
                    // later GUI drawing.
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glDisable(glConstants[0]);
                    GL11.glPopMatrix();
                }
            }
        }
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isNotNull(Object item) {
        return item != null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }
}
