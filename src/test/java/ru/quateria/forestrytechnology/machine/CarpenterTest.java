/*
 * Drives the advanced carpenter (block meta 3) through server world updates, then checks its
 * slots, tank and stored energy. A static block registers one glue fluid, a can that holds 1000 of
 * it, and one recipe in which 100 glue, a box and two planks make a chair. carpenter() builds the
 * shared starting state and tick() runs 30 world updates; each test then compares the tile's
 * counts with that recipe. The last test also runs a client GUI against a client-side tile. Its
 * finally block puts back the side, player, screen and server player so later tests start on the
 * server side.
 */
package ru.quateria.forestrytechnology.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import forestry.api.recipes.RecipeManagers;

import hohserg.elegant.networking.impl.Network;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;

/** The carpenter crafts, fills from containers and toggles its drain mode. */
class CarpenterTest {
    private static final Fluid GLUE = new Fluid("carpenterTestGlue");
    private static final Item CAN = new Item().func_77655_b("carpenterTestCan");
    private static final Item FULL_CAN = new Item().func_77655_b("carpenterTestFullCan");
    private static final Item BOX = new Item().func_77655_b("carpenterTestBox");
    private static final Item PLANK = new Item().func_77655_b("carpenterTestPlank");
    private static final Item CHAIR = new Item().func_77655_b("carpenterTestChair");
    private static final double ENERGY = 5 * 204; // packaging time 5, as getUseEnergy() prices it

    static {
        FluidRegistry.registerFluid(GLUE);
        // Links FULL_CAN and CAN through 1000 glue, so emptying the can in slot 11 puts exactly
        // 1000 in the tank, the amount every test counts down from.
        FluidContainerRegistry.registerFluidContainer(new FluidStack(GLUE, 1000), new ItemStack(FULL_CAN), new ItemStack(CAN));
        // Arguments are packaging time 5, 100 glue, the box, the chair, then the shaped pattern
        // "PP" with P as plank, so one craft takes two planks side by side.
        RecipeManagers.carpenterManager.addRecipe(5, new FluidStack(GLUE, 100), new ItemStack(BOX), new ItemStack(CHAIR), "PP", 'P', PLANK);
    }

    /** A carpenter with a full can in slot 11, boxes, planks in storage, two planks in its ghost grid and energy. */
    private static TileAdvancedCarpenter carpenter(WorldServer world, int planks, double energy) {
        // Meta 3 of the advanced machine block gives the carpenter, placed at 0,1,0; the drain
        // neighbour at 1,1,0 and the client tile in the GUI test rely on that spot.
        TileAdvancedCarpenter tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 3, 0, 1, 0);
        // Slot 11 takes filled containers, 9 boxes, 20 stored ingredients and 10 the product; the
        // two ghost planks only name the recipe, and the tests count planks used from slot 20.
        tile.func_70299_a(11, new ItemStack(FULL_CAN));
        tile.func_70299_a(9, new ItemStack(BOX, 2));
        tile.func_70299_a(20, new ItemStack(PLANK, planks));
        tile.getCraftingInventory().func_70299_a(0, new ItemStack(PLANK));
        tile.getCraftingInventory().func_70299_a(1, new ItemStack(PLANK));
        // Energy is put in directly rather than through a cable, so the stored amount is exactly
        // what the caller chose.
        tile.injectEnergy(ForgeDirection.UNKNOWN, energy, 128);
        return tile;
    }

    private static void tick(World world) {
        // Thirty updates are more than one craft needs here; the expected counts hold because
        // energy, planks or room run out first.
        for (int i = 0; i < 30; i++) {
            world.func_72939_s();
        }
    }

    @Test
    void craftsOnceForTheEnergyPaidFromCanFilledTankBoxAndStorage() {
        WorldServer world = StartedMod.serverWorld();
        // 1.5 × 1020 = 1530: one craft leaves 510, too little for a second, so exactly one chair
        // and 510 stored energy are expected.
        TileAdvancedCarpenter tile = carpenter(world, 5, ENERGY * 1.5);
        tick(world);
        assertSame(CHAIR, tile.func_70301_a(10).func_77973_b());
        assertEquals(1, tile.func_70301_a(10).field_77994_a);
        // The full can was emptied into the tank and its empty form stays in slot 11; 1000 went in
        // and 100 was used, leaving 900.
        assertSame(CAN, tile.func_70301_a(11).func_77973_b());
        assertEquals(900, tile.getResourceTank().getFluidAmount());
        // One box and two of the five planks are used: 2 becomes 1, and 5 becomes 3.
        assertEquals(1, tile.func_70301_a(9).field_77994_a);
        assertEquals(3, tile.func_70301_a(20).field_77994_a);
        assertEquals(ENERGY * 0.5, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void tooFewIngredientsOrAFullProductSlotUseNothing() {
        WorldServer world = StartedMod.serverWorld();
        // Only one plank is in storage while the pattern needs two, so nothing is crafted and that
        // plank stays.
        TileAdvancedCarpenter tooFew = carpenter(world, 1, ENERGY);
        tick(world);
        assertNull(tooFew.func_70301_a(10));
        assertEquals(1, tooFew.func_70301_a(20).field_77994_a);

        // Built through a second serverWorld() call and ticked through its own world below, so the
        // ticks reach it whether or not that is tooFew's world.
        TileAdvancedCarpenter full = carpenter(StartedMod.serverWorld(), 2, ENERGY);
        // A box in the product slot: a chair cannot go onto a different item, so the craft is
        // blocked although planks, box, glue and energy all suffice.
        full.func_70299_a(10, new ItemStack(BOX));
        tick(full.func_145831_w());
        assertSame(BOX, full.func_70301_a(10).func_77973_b());
        assertEquals(2, full.func_70301_a(20).field_77994_a);
        for (TileAdvancedCarpenter tile : new TileAdvancedCarpenter[]{tooFew, full}) {
            // Both tanks show 1000 because the can is emptied even when no craft follows; none of
            // the glue, boxes or energy was spent.
            assertEquals(1000, tile.getResourceTank().getFluidAmount());
            assertEquals(2, tile.func_70301_a(9).field_77994_a);
            assertEquals(ENERGY, tile.getEnergyStored(), 1e-9);
        }
    }

    @Test
    void inDrainModeItOffersItsTankToANeighbourAndDoesNotCraft() {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedCarpenter tile = carpenter(world, 2, ENERGY);
        // Drain mode is set before the neighbour exists and before any tick.
        tile.setModeDrain(true);
        // Another carpenter at 1,1,0 takes the whole 1000 from the emptied can, leaving this tank
        // at 0 with nothing crafted.
        TileAdvancedCarpenter neighbour = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 3, 1, 1, 0);
        tick(world);
        assertEquals(1000, neighbour.getResourceTank().getFluidAmount());
        assertEquals(0, tile.getResourceTank().getFluidAmount());
        assertNull(tile.func_70301_a(10));
        assertEquals(ENERGY, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void theDrainButtonSetsTheServerTilesModeAndTheOpenScreensTileGetsTheServerTank() {
        WorldServer server = StartedMod.serverWorld();
        TileAdvancedCarpenter serverTile = StartedMod.place(server, ModBlocks.blockAdvancedMachine, 3, 0, 1, 0);
        // The 500 glue is put in on the server only; the client tile starts empty, so any amount
        // it shows later came from the server.
        serverTile.fill(ForgeDirection.UNKNOWN, new FluidStack(GLUE, 500), true);
        // A separate client world holds the same block and meta at the same spot, giving the
        // client-side tile that the GUI is built on.
        World client = new World(true);
        client.func_147465_d(0, 1, 0, ModBlocks.blockAdvancedMachine, 3, 3);
        TileAdvancedCarpenter clientTile = (TileAdvancedCarpenter) client.func_147438_o(0, 1, 0);
        Minecraft mc = Minecraft.func_71410_x();
        try {
            // Set before the click and cleared in finally; the drain assert below depends on the
            // click's message reaching serverTile while this is set.
            Network.serverPlayer = StartedMod.player(server);
            // The GUI runs as client code, so the side is CLIENT from here until finally.
            FMLCommonHandler.instance().setSide(Side.CLIENT);
            mc.field_71439_g = new EntityPlayer(client, new GameProfile(UUID.randomUUID(), "carpenterTester"));
            ClickableGui gui = new ClickableGui(mc.field_71439_g, clientTile);
            mc.func_147108_a(gui);
            // The first button must be the drain toggle: the next assert expects drain mode on
            // serverTile right after the click, before any server tick.
            gui.clickFirstButton();
            assertTrue(serverTile.isModeDrain());
            // The click sends no tank data back, and a server tick without an open container sends
            // none either.
            assertEquals(0, clientTile.getResourceTank().getFluidAmount());
            server.func_72939_s();
            assertEquals(0, clientTile.getResourceTank().getFluidAmount(), "no container open, no packet");
            // Activating the block on the server as Network.serverPlayer opens the carpenter's
            // container for that player, which the test needs before tank updates reach the
            // client.
            ModBlocks.blockAdvancedMachine.func_149727_a(server, 0, 1, 0, Network.serverPlayer, 0, 0, 0, 0);
            serverTile.fill(ForgeDirection.UNKNOWN, new FluidStack(GLUE, 200), true);
            server.func_72939_s();
            // 700 = 500 + 200: the client gets the whole server tank, not only the 200 added after
            // the container opened.
            assertEquals(700, clientTile.getResourceTank().getFluidAmount());
        } finally {
            // Resets to SERVER whatever the side was before, and clears the player, screen and
            // server player, so nothing of this test reaches the next one.
            FMLCommonHandler.instance().setSide(Side.SERVER);
            mc.field_71439_g = null;
            mc.field_71462_r = null;
            Network.serverPlayer = null;
        }
    }

    private static class ClickableGui extends GuiAdvancedCarpenter {
        ClickableGui(EntityPlayer player, TileAdvancedCarpenter tile) {
            super(player.field_71071_by, tile);
        }

        void clickFirstButton() {
            // Reads the button list after mc.func_147108_a has shown the screen, so that call must
            // already have filled it; index 0 is the first button added.
            GuiButton button = (GuiButton) field_146292_n.get(0);
            // Clicks with mouse button 0 at the button's own top-left corner, a point inside its
            // area.
            func_73864_a(button.field_146128_h, button.field_146129_i, 0);
        }
    }
}
