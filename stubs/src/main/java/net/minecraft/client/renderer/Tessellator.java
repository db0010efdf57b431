// Stand-in for Minecraft 1.7.10's Tessellator (host program, not rebuilt): keeps the vertices it was given since
// drawing last started and draws nothing, as the GUI stand-ins keep the text they draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {

    public static final Tessellator field_78398_a = new Tessellator();

    // host hook: the vertices (x, y, z, u, v) given since drawing last started
    public final List<double[]> vertices = new ArrayList<double[]>();

    // startDrawingQuads
    public void func_78382_b() {
        vertices.clear();
    }

    // addVertexWithUV
    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertices.add(new double[]{x, y, z, u, v});
    }

    // draw: nothing is drawn; the vertex count is returned as the real one returns the bytes drawn
    public int func_78381_a() {
        return vertices.size();
    }
}
