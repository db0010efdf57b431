// Stand-in for LWJGL's GL11 (renderer, not rebuilt): every call does nothing.
package org.lwjgl.opengl;

/**
 * Empty bodies: unlike LWJGL, these calls change no OpenGL state.
 */
public class GL11 {

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glBlendFunc(int src, int dst) {
    }

    public static void glColor4f(float r, float g, float b, float a) {
    }

    public static void glTranslated(double x, double y, double z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }
}
