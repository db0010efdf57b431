/*
 * Starts the mod and checks what its preInit, init and postInit phases left in the FML, Forge and
 * NEI registries: instance and proxy, blocks, items, tile entities, GUI handler, renderers, and
 * the NEI handlers, overlays, hidden items and transfer rects. It then prints the registry state
 * through Registrations.print into memory and searches that text for two lines.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codechicken.nei.api.API;
import codechicken.nei.recipe.TemplateRecipeHandler;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.client.ClientProxy;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCarpenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCentrifuge;
import ru.quateria.forestrytechnology.client.render.block.RenderAdvancedMachineInventory;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.common.core.handler.GuiHandler;
import ru.quateria.forestrytechnology.common.item.ModItems;
import ru.quateria.forestrytechnology.common.lib.LibReference;
import ru.quateria.forestrytechnology.example.Registrations;

class StartTest {

    @Test
    void preInitInitAndPostInitRegisterTheModsParts() {
        StartedMod.start();
        // getInstance must return the very object held in the static instance field.
        assertSame(ForestryTechnology.instance, ForestryTechnology.getInstance());
        // The proxy is the client one because StartedMod starts the mod with Side.CLIENT, even
        // though start afterwards switches the side to SERVER.
        assertTrue(ForestryTechnology.proxy instanceof ClientProxy);
        // preInit: blocks, items, tiles and the GUI handler
        assertTrue(GameRegistry.blocks.contains(ModBlocks.blockAdvancedMachine));
        assertTrue(GameRegistry.blocks.contains(ModBlocks.blockAdvancedApiary));
        assertTrue(GameRegistry.items.contains(ModItems.itemApiaryUpgrade));
        assertTrue(GameRegistry.tileEntities.containsKey(TileAdvancedCarpenter.class));
        assertTrue(GameRegistry.tileEntities.containsKey(TileAdvancedApiaryThirdLevel.class));
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler(ForestryTechnology.instance) instanceof GuiHandler);
        // init on the client: renderers
        assertEquals(5, ClientRegistry.specialRenderers.size());
        assertTrue(RenderingRegistry.blockHandlers.get(LibReference.RenderMachineID) instanceof RenderAdvancedMachineInventory);
        // postInit and NEI: the comb metas hidden, the recipe handlers and overlays registered
        assertEquals(6, API.hiddenItems.size());
        assertEquals(5, API.recipeHandlers.size());
        assertEquals(5, API.guiOverlays.size());
        // The centrifuge and carpenter screens each have exactly one transfer rect.
        assertEquals(1, TemplateRecipeHandler.guiTransferRects.get(GuiAdvancedCentrifuge.class).size());
        assertEquals(1, TemplateRecipeHandler.guiTransferRects.get(GuiAdvancedCarpenter.class).size());

        // Printing into a byte buffer lets the output be searched as text. The first check expects
        // the machine block's metas in the order 0 through 4.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Registrations.print(new PrintStream(printed));
        assertTrue(printed.toString().contains("block: BlockAdvancedMachine metas [0, 1, 2, 3, 4]"));
        // TooltipFrameHandler must be a target on the Forge event bus, the bus TooltipTest posts
        // its tooltip events to.
        assertTrue(printed.toString().contains("Forge event handler: TooltipFrameHandler"));
    }
}
