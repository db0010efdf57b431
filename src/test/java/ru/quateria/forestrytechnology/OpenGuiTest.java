/*
 * Exercises the right-click handler func_149727_a of both mod blocks on a server world. A second
 * World built with true and an EntityPlayer set into the Minecraft field_71439_g field take the
 * client's place. For each of the eight block and meta pairs, the test checks the container class
 * the server player ends up with and the screen class open on the client. Other tests check that a
 * player after func_70095_a(true) opens nothing, and that a BaseContainer at a position without a
 * tile is not usable. noClient resets the shared client fields after every test.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.client.gui.GuiAdvancedApiary;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCarpenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCentrifuge;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedFermenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedSqueezer;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedStill;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.core.container.BaseContainer;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedApiary;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedFermenter;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedStill;

class OpenGuiTest {
    /**
     * CONTAINERS[i] pairs with SCREENS[i]. The first five entries belong to the machine block at
     * metas 0 to 4, the last three to the apiary block at metas 0 to 2.
     */
    private static final Class<?>[] CONTAINERS = {ContainerAdvancedCentrifuge.class, ContainerAdvancedSqueezer.class,
            ContainerAdvancedFermenter.class, ContainerAdvancedCarpenter.class, ContainerAdvancedStill.class,
            ContainerAdvancedApiary.class, ContainerAdvancedApiarySecondLevel.class, ContainerAdvancedApiaryThirdLevel.class};
    private static final Class<?>[] SCREENS = {GuiAdvancedCentrifuge.class, GuiAdvancedSqueezer.class,
            GuiAdvancedFermenter.class, GuiAdvancedCarpenter.class, GuiAdvancedStill.class,
            GuiAdvancedApiary.class, GuiAdvancedApiarySecondLevel.class, GuiAdvancedApiaryThirdLevel.class};

    /**
     * Both fields live on the Minecraft singleton, so without this reset a player or open screen
     * from one test would carry into the next.
     */
    @AfterEach
    void noClient() {
        Minecraft.func_71410_x().field_71439_g = null;
        Minecraft.func_71410_x().field_71462_r = null;
    }

    @Test
    void rightClickOpensEachBlocksContainerOnTheServerAndItsScreenOnTheClient() {
        WorldServer server = StartedMod.serverWorld();
        World client = new World(true);
        EntityPlayer clientPlayer = new EntityPlayer(client, new GameProfile(UUID.randomUUID(), "tester"));
        Minecraft.func_71410_x().field_71439_g = clientPlayer;
        for (int i = 0; i < CONTAINERS.length; i++) {
            // Worked index: i = 6 picks the apiary block with meta 1 and expects
            // ContainerAdvancedApiarySecondLevel and GuiAdvancedApiarySecondLevel.
            Block block = i < 5 ? ModBlocks.blockAdvancedMachine : ModBlocks.blockAdvancedApiary;
            int meta = i < 5 ? i : i - 5;
            StartedMod.place(server, block, meta, i, 64, 0);
            // The client world gets the same block and meta at the same position, with flag 3 as
            // StartedMod.place uses on the server.
            client.func_147465_d(i, 64, 0, block, meta, 3);
            // A new server player for each block, so no container from an earlier iteration is
            // still on it.
            EntityPlayerMP player = StartedMod.player(server);

            block.func_149727_a(server, i, 64, 0, player, 0, 0, 0, 0);

            // assertSame on Class objects needs the exact class, so a subclass of the expected
            // container or screen fails.
            assertSame(CONTAINERS[i], player.field_71070_bA.getClass());
            assertSame(SCREENS[i], Minecraft.func_71410_x().field_71462_r.getClass());
        }
    }

    @Test
    void aSneakingPlayerOpensNothing() {
        WorldServer server = StartedMod.serverWorld();
        for (Block block : new Block[]{ModBlocks.blockAdvancedMachine, ModBlocks.blockAdvancedApiary}) {
            // Both blocks are put at the same position with meta 0, one after the other.
            StartedMod.place(server, block, 0, 0, 64, 0);
            EntityPlayerMP player = StartedMod.player(server);
            player.func_70095_a(true);

            block.func_149727_a(server, 0, 64, 0, player, 0, 0, 0, 0);

            // After func_70095_a(true), the right-click must leave field_71070_bA the same object
            // as field_71069_bz and field_71462_r null.
            assertSame(player.field_71069_bz, player.field_71070_bA);
            assertNull(Minecraft.func_71410_x().field_71462_r);
        }
    }

    @Test
    void aContainerWhoseTileIsMissingIsNotUsable() {
        WorldServer server = StartedMod.serverWorld();
        EntityPlayerMP player = StartedMod.player(server);
        // Nothing is placed at x = 20 in this fresh world, so the container finds no tile and
        // func_75145_c must return false.
        assertFalse(new BaseContainer(player, server, 20, 64, 0).func_75145_c(player));
    }
}
