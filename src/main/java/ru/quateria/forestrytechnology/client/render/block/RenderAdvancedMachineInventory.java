/*
 * Item-form renderer for the machine blocks. It builds a new tile entity from the block for the
 * stack's metadata and hands it to the tile entity renderer dispatcher at the origin; world
 * drawing is left to the tile renderer.
 */
package ru.quateria.forestrytechnology.client.render.block;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.world.IBlockAccess;

import ru.quateria.forestrytechnology.common.lib.LibReference;

// Draws the machines as items through the tile renderer bound for the metadata's tile; in the world that renderer draws them.
public class RenderAdvancedMachineInventory implements ISimpleBlockRenderingHandler {

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer) {
        // The block must implement ITileEntityProvider or the cast fails, and the tile is created
        // with a null world.
        TileEntityRendererDispatcher.field_147556_a.func_147549_a(((ITileEntityProvider) block).func_149915_a(null, metadata), 0.0D, 0.0D, 0.0D, 0.0F);
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer) {
        // Returning false means this handler drew nothing in the world.
        return false;
    }

    @Override
    public boolean shouldRender3DInInventory(int modelId) {
        return true;
    }

    @Override
    public int getRenderId() {
        return LibReference.RenderMachineID;
    }
}
