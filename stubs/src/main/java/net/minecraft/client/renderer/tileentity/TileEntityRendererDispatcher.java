// Stand-in for Minecraft 1.7.10's TileEntityRendererDispatcher (host program, not rebuilt): only the members this mod uses.
package net.minecraft.client.renderer.tileentity;

import cpw.mods.fml.client.registry.ClientRegistry;
import net.minecraft.tileentity.TileEntity;

public class TileEntityRendererDispatcher {

    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();

    // renderTileEntityAt: the tile goes to the renderer bound for its class; a tile without one is not drawn
    public void func_147549_a(TileEntity tile, double x, double y, double z, float partialTicks) {
        TileEntitySpecialRenderer renderer = ClientRegistry.specialRenderers.get(tile.getClass());
        if (renderer != null) {
            renderer.func_147500_a(tile, x, y, z, partialTicks);
        }
    }
}
