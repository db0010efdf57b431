/*
 * Entry point of the mod, which loads only after Forestry as its dependency string requires. Each
 * lifecycle handler forwards its event to the side-specific proxy. On a client the loader fills
 * that proxy with ClientProxy, and on a dedicated server with CommonProxy.
 */
package ru.quateria.forestrytechnology;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import ru.quateria.forestrytechnology.common.CommonProxy;

@Mod(modid = "forestrytechnology", name = "ForestryTechnology", version = "1.0.0", dependencies = "required-after:Forestry;")
public class ForestryTechnology {


    /**
     * Built during class initialization, so the tab exists before any lifecycle event fires.
     */
    public static final ForestryTechnologyTab creativeTab = new ForestryTechnologyTab();

    /**
     * Filled in by the loader with the mod's single instance; getInstance returns it, and the
     * field stays null until then.
     */
    @Mod.Instance("forestrytechnology")
    public static ForestryTechnology instance;

    @SidedProxy(serverSide = "ru.quateria.forestrytechnology.common.CommonProxy", clientSide = "ru.quateria.forestrytechnology.client.ClientProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        ForestryTechnology.proxy.preInit(e);
    }

    public static ForestryTechnology getInstance() {
        return ForestryTechnology.instance;
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e) throws Throwable {
        ForestryTechnology.proxy.postInit(e);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        ForestryTechnology.proxy.init(e);
    }

}
