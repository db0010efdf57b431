/*
 * Client-only Forge listener. On each render tick it copies the partial-tick time into
 * RenderHelper.partialTicks for other rendering code to read; the world-last render handler does
 * nothing.
 */
package ru.quateria.forestrytechnology.client.handler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.event.RenderWorldLastEvent;

import ru.quateria.forestrytechnology.common.utils.helpers.RenderHelper;

@SideOnly(Side.CLIENT)
public class ClientEventHandler {


    @SubscribeEvent
    public void onRenderWorldLastEvent(RenderWorldLastEvent event) {
    }

    @SubscribeEvent
    public void onRenderTickEvent(TickEvent.RenderTickEvent event) {
        RenderHelper.partialTicks = event.renderTickTime;
    }
}
