/*
 * Runs the mod's setup at each loading stage: pre-init reads config, creates blocks and items and
 * registers the GUI handler, and post-init registers bees once other mods have loaded.
 */
package ru.quateria.forestrytechnology.common;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraftforge.common.MinecraftForge;

import ru.quateria.forestrytechnology.ForestryTechnology;
import ru.quateria.forestrytechnology.common.bees.BeesRegister;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;
import ru.quateria.forestrytechnology.common.core.handler.GuiHandler;
import ru.quateria.forestrytechnology.common.item.ModItems;

public class CommonProxy {
	public void preInit(FMLPreInitializationEvent event) {
		// The config is read before blocks and items are created.
		new ConfigHandler(event);
		ModBlocks.init();
		ModItems.init();
		NetworkRegistry.INSTANCE.registerGuiHandler(ForestryTechnology.getInstance(), new GuiHandler());
	}

	public void init(FMLInitializationEvent event) {
	}

	/**
	 * Declared to throw Throwable because BeesRegister.init declares it.
	 */
	public void postInit(FMLPostInitializationEvent event) throws Throwable {
		BeesRegister.init();
	}

	/**
	 * Registers the object on both the Forge event bus and the FML bus, so it receives events
	 * posted on either one.
	 */
	public static void registerEventHandler(Object obj) {
		MinecraftForge.EVENT_BUS.register(obj);
		FMLCommonHandler.instance().bus().register(obj);
	}
}
