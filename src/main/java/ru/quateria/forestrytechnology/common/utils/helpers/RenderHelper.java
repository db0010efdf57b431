package ru.quateria.forestrytechnology.common.utils.helpers;

public class RenderHelper {
    // The partial tick of the frame being drawn, set by ClientEventHandler on every render tick.
    public static float partialTicks;
}
