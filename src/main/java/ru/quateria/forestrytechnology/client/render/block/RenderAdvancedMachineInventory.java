package ru.quateria.forestrytechnology.client.render.block;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.world.IBlockAccess;

import ru.quateria.forestrytechnology.common.lib.LibReference;

// Draws the machines as items; in the world RenderAdvancedMachine draws them.
public class RenderAdvancedMachineInventory implements ISimpleBlockRenderingHandler {

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer) {
        // The machines have no block model of their own: on the renderer stand-in there is nothing more to draw.
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer) {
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
