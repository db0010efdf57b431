/*
 * Checks how machine and apiary tiles meet the IC2 energy API: that they post load and unload
 * events, and that injectEnergy stores energy up to a capacity and returns the surplus. EnergyNet
 * appends each event's tile to the static joined and left lists. Nothing clears these lists and
 * they only grow, so the assertions test membership rather than counts.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergyTile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;

class EnergyTest {
    static final List<IEnergyTile> joined = new ArrayList<IEnergyTile>();
    static final List<IEnergyTile> left = new ArrayList<IEnergyTile>();

    public static class EnergyNet {
        @SubscribeEvent
        public void onLoad(EnergyTileLoadEvent event) {
            joined.add(event.energyTile);
        }

        @SubscribeEvent
        public void onUnload(EnergyTileUnloadEvent event) {
            left.add(event.energyTile);
        }
    }

    @Test
    void machinesAndApiariesJoinAndLeaveIc2sEnergyNet() {
        WorldServer world = StartedMod.serverWorld();
        // A new EnergyNet is registered on the Forge bus each time this test runs.
        MinecraftForge.EVENT_BUS.register(new EnergyNet());
        BaseTileEntity still = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 4, 0, 64, 0);
        BaseTileEntity apiary = StartedMod.place(world, ModBlocks.blockAdvancedApiary, 2, 1, 64, 0);
        TileAdvancedCarpenter carpenter = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 3, 2, 64, 0);
        // The tiles are checked for joining only after ten func_72939_s calls.
        for (int tick = 0; tick < 10; tick++) {
            world.func_72939_s();
        }
        assertTrue(joined.contains(still) && joined.contains(apiary) && joined.contains(carpenter));

        // The still sits at (0, 64, 0), so it is the tile expected in left after func_147468_f at
        // that position.
        world.func_147468_f(0, 64, 0);
        assertTrue(left.contains(still));
    }

    @Test
    void injectedEnergyIsStoredUpToCapacityAndTheRestReturned() {
        WorldServer world = StartedMod.serverWorld();
        // Meta 0 and meta 3, the carpenter, each get a fresh tile at x = meta.
        for (int meta : new int[]{0, 3}) {
            ic2.api.energy.tile.IEnergySink sink = StartedMod.place(world, ModBlocks.blockAdvancedMachine, meta, meta, 64, 0);
            // Worked sequence: all of 999000 is accepted, after which 1000 is still demanded. Of
            // the next 1500, 1000 are stored and 500 are returned, leaving demand at 0. Once full,
            // all 300 offered come back.
            assertEquals(0.0, sink.injectEnergy(ForgeDirection.UNKNOWN, 999000, 512));
            assertEquals(1000.0, sink.getDemandedEnergy());
            assertEquals(500.0, sink.injectEnergy(ForgeDirection.UNKNOWN, 1500, 512));
            assertEquals(0.0, sink.getDemandedEnergy());
            assertEquals(300.0, sink.injectEnergy(ForgeDirection.UNKNOWN, 300, 512));
        }
    }
}
