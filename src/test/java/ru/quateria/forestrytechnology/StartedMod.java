package ru.quateria.forestrytechnology;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

import ru.quateria.forestrytechnology.example.StartExample;

/** The mod started once per test run, as StartExample starts it on the client side (which includes the common side). */
public final class StartedMod {
    private static boolean started;

    private StartedMod() {
    }

    public static synchronized void start() {
        if (!started) {
            try {
                StartExample.start(Side.CLIENT, new File("target/run"));
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
            started = true;
        }
        FMLCommonHandler.instance().setSide(Side.SERVER);
    }

    /** A started mod and a fresh server world (dimension 0) on the server side. */
    public static WorldServer serverWorld() {
        start();
        return new WorldServer(0);
    }

    public static EntityPlayerMP player(WorldServer world) {
        return new EntityPlayerMP(world, new GameProfile(UUID.randomUUID(), "tester"));
    }

    /** Places the block with the metadata at (x, y, z) and returns its tile. */
    @SuppressWarnings("unchecked")
    public static <T> T place(WorldServer world, Block block, int meta, int x, int y, int z) {
        world.func_147465_d(x, y, z, block, meta, 3);
        return (T) world.func_147438_o(x, y, z);
    }
}
