/*
 * Walks the registries in a fixed order and writes one line per entry to the given stream. The
 * order is the side, blocks with the metas each one lists, items, tile entities and GUI handlers.
 * Then come tile renderers, block render handlers, Forge and FML bus targets, and finally NEI
 * recipe handlers, GUI overlays and hidden items. StartTest searches this text for particular
 * lines.
 */
package ru.quateria.forestrytechnology.example;

import codechicken.nei.api.API;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

/** Prints what the started mod registered with the host, the event buses and NEI. */
public final class Registrations {
    private Registrations() {
    }

    public static void print(PrintStream out) {
        out.println("side: " + FMLCommonHandler.instance().getSide());
        for (Block block : GameRegistry.blocks) {
            List<ItemStack> stacks = new ArrayList<ItemStack>();
            // func_149666_a fills a fresh list, given the block's entry from
            // GameRegistry.blockItems and a null second argument. The func_77960_j value of each
            // stack is then collected, giving text such as "metas [0, 1, 2, 3, 4]".
            block.func_149666_a(GameRegistry.blockItems.get(block), null, stacks);
            List<Integer> metas = new ArrayList<Integer>();
            for (ItemStack stack : stacks) {
                metas.add(stack.func_77960_j());
            }
            // Names are simple class names, so two classes with the same simple name in different
            // packages print the same line.
            out.println("block: " + block.getClass().getSimpleName() + " metas " + metas);
        }
        for (Object item : GameRegistry.items) {
            out.println("item: " + item.getClass().getSimpleName());
        }
        for (Class<?> tile : GameRegistry.tileEntities.keySet()) {
            out.println("tile entity: " + tile.getSimpleName());
        }
        // Only the values of the GUI handler map are printed; their keys are left out.
        for (Object handler : NetworkRegistry.INSTANCE.getGuiHandlers().values()) {
            out.println("GUI handler: " + handler.getClass().getSimpleName());
        }
        for (Class<?> tile : ClientRegistry.specialRenderers.keySet()) {
            out.println("tile renderer: " + tile.getSimpleName() + " -> "
                    + ClientRegistry.specialRenderers.get(tile).getClass().getSimpleName());
        }
        // Each block render handler is printed with its integer id, for example
        // LibReference.RenderMachineID.
        for (Integer id : RenderingRegistry.blockHandlers.keySet()) {
            out.println("block render handler " + id + ": "
                    + RenderingRegistry.blockHandlers.get(id).getClass().getSimpleName());
        }
        // Bus targets print by class name, such as the TooltipFrameHandler line that StartTest
        // looks for.
        for (Object target : MinecraftForge.EVENT_BUS.getRegisteredTargets()) {
            out.println("Forge event handler: " + target.getClass().getSimpleName());
        }
        for (Object target : FMLCommonHandler.instance().bus().getRegisteredTargets()) {
            out.println("FML event handler: " + target.getClass().getSimpleName());
        }
        for (Object handler : API.recipeHandlers) {
            out.println("NEI recipe handler: " + handler.getClass().getSimpleName());
        }
        for (API.GuiOverlay overlay : API.guiOverlays) {
            out.println("NEI GUI overlay: " + overlay.guiClass.getSimpleName());
        }
        // Each hidden stack prints as its item's class name and its func_77960_j value.
        for (ItemStack hidden : API.hiddenItems) {
            out.println("NEI hidden item: " + hidden.func_77973_b().getClass().getSimpleName() + " meta " + hidden.func_77960_j());
        }
    }
}
