package ru.quateria.forestrytechnology.example;

import codechicken.nei.NEIClientConfig;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ru.quateria.forestrytechnology.ForestryTechnology;
import ru.quateria.forestrytechnology.client.integration.nei.NEIForestryTechnologyConfig;

/**
 * Does FML's part of starting the mod, and no more: creates the @Mod class, fills its @Mod.Instance and @SidedProxy
 * fields, calls its @Mod.EventHandler methods for preInit, init and postInit, then on the client side lets NEI load
 * its IConfigureNEI classes. Run with "client" or "server"; prints what the mod registered.
 */
public class StartExample {

    public static void main(String[] args) throws Throwable {
        Side side = args.length > 0 && args[0].equalsIgnoreCase("server") ? Side.SERVER : Side.CLIENT;
        start(side, new File("run", side.name().toLowerCase()));
        Registrations.print(System.out);
    }

    public static ForestryTechnology start(Side side, File runDir) throws Throwable {
        FMLCommonHandler.instance().setSide(side);
        ForestryTechnology mod = new ForestryTechnology();
        for (Field field : ForestryTechnology.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(null, Class.forName(side.isClient() ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        File configDir = new File(runDir, "config");
        configDir.mkdirs();
        Object[] events = {
                new FMLPreInitializationEvent(configDir, "forestrytechnology"),
                new FMLInitializationEvent(),
                new FMLPostInitializationEvent()
        };
        for (Object event : events) {
            for (Method method : ForestryTechnology.class.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class)
                        && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(mod, event);
                }
            }
        }
        if (side.isClient()) {
            NEIClientConfig.loadConfigs(NEIForestryTechnologyConfig.class);
        }
        return mod;
    }
}
