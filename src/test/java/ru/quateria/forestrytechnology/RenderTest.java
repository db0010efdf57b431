/*
 * Checks, for each machine meta 0 to 4, that the tile class the block creates has a
 * RenderAdvancedMachine registered. It also checks that the block handler under
 * LibReference.RenderMachineID emits 24 vertices when drawing that meta as an inventory block.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.ITileEntityProvider;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.client.render.block.RenderAdvancedMachine;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.lib.LibReference;

class RenderTest {
    @Test
    void eachMachineIsDrawnAsAnItemAsSixFacesThroughItsTilesRenderer() {
        StartedMod.start();
        for (int meta = 0; meta < 5; meta++) {
            // func_149915_a is called with a null world, and the lookup uses the exact class of
            // the tile it returns.
            Class<?> tile = ((ITileEntityProvider) ModBlocks.blockAdvancedMachine).func_149915_a(null, meta).getClass();
            assertTrue(ClientRegistry.specialRenderers.get(tile) instanceof RenderAdvancedMachine, tile.getName());
            // func_78382_b runs before each draw. The expected 24 is six faces at four vertices
            // each.
            Tessellator.field_78398_a.func_78382_b();
            RenderingRegistry.blockHandlers.get(LibReference.RenderMachineID)
                    .renderInventoryBlock(ModBlocks.blockAdvancedMachine, meta, LibReference.RenderMachineID, new RenderBlocks());
            assertEquals(24, Tessellator.field_78398_a.vertices.size(), "meta " + meta);
        }
    }
}
