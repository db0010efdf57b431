/*
 * Checks the advanced still (block meta 4) on three jobs. It distils 10 wash into 3 ethanol per
 * paid operation, empties and fills cans through slots 0 to 3, and pushes a full product tank into
 * a FluidNeighbour. recipes() starts the mod once for the class and registers two fluids, the
 * recipe and a can for each fluid, both sharing the empty CAN. tick() runs ten world updates per
 * counted update.
 */
package ru.quateria.forestrytechnology.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import forestry.api.recipes.RecipeManagers;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedStill;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;

class StillTest {
    static final Fluid WASH = new Fluid("stillTestWash");
    static final Fluid ETHANOL = new Fluid("stillTestEthanol");
    static final Item CAN = new Item();
    static final Item WASH_CAN = new Item();
    static final Item ETHANOL_CAN = new Item();

    @BeforeAll
    static void recipes() {
        StartedMod.start();
        FluidRegistry.registerFluid(WASH);
        FluidRegistry.registerFluid(ETHANOL);
        // Time 1, 10 wash in and 3 ethanol out, the numbers the first test checks directly.
        RecipeManagers.stillManager.addRecipe(1, new FluidStack(WASH, 10), new FluidStack(ETHANOL, 3));
        // Both cans use CAN as their empty form, so an emptied wash can and a can waiting for
        // ethanol are the same item.
        FluidContainerRegistry.registerFluidContainer(new FluidStack(WASH, 1000), new ItemStack(WASH_CAN), new ItemStack(CAN));
        FluidContainerRegistry.registerFluidContainer(new FluidStack(ETHANOL, 1000), new ItemStack(ETHANOL_CAN), new ItemStack(CAN));
    }

    static void tick(WorldServer world, int updates) {
        for (int i = 0; i < updates * 10; i++) {
            world.func_72939_s();
        }
    }

    @Test
    void distilsResourceFluidWhileEnergyLasts() {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedStill tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 4, 0, 64, 0);
        tile.fill(ForgeDirection.UNKNOWN, new FluidStack(WASH, 100), true);
        // 2 × stillEnergyUsage - 1 pays one operation and leaves usage - 1, one unit short of a
        // second.
        tile.injectEnergy(ForgeDirection.UNKNOWN, 2 * ConfigHandler.stillEnergyUsage - 1, 128);
        tick(world, 1);
        // 100 - 10 = 90 wash remains, and 3 ethanol was made.
        assertEquals(90, tile.getResourceTank().getFluidAmount());
        assertEquals(3, tile.getProductTank().getFluidAmount());
        tick(world, 1); // one short of a second operation: nothing happens
        assertEquals(90, tile.getResourceTank().getFluidAmount());
        assertEquals(3, tile.getProductTank().getFluidAmount());
        assertEquals(ConfigHandler.stillEnergyUsage - 1, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void emptiesFilledContainersAndFillsEmptyOnes() {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedStill tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 4, 0, 64, 0);
        // No energy is given: can handling is expected to work without it. Of 1500 ethanol, one
        // can takes 1000 and 500 stays.
        tile.getProductTank().fill(new FluidStack(ETHANOL, 1500), true);
        // Slot 0 takes a full can to empty and its empty form goes to slot 1; slot 3 takes an
        // empty can to fill and its filled form goes to slot 2.
        tile.func_70299_a(0, new ItemStack(WASH_CAN));
        tile.func_70299_a(3, new ItemStack(CAN));
        tick(world, 1);
        assertNull(tile.func_70301_a(0));
        assertSame(CAN, tile.func_70301_a(1).func_77973_b());
        assertEquals(1000, tile.getResourceTank().getFluidAmount());
        assertNull(tile.func_70301_a(3));
        assertSame(ETHANOL_CAN, tile.func_70301_a(2).func_77973_b());
        assertEquals(500, tile.getProductTank().getFluidAmount());
    }

    @Test
    void aFullProductTankEmptiesIntoANeighbourAndKeepsWhatTheNeighbourRefuses() {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedStill tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 4, 0, 64, 0);
        // The neighbour sits at 1,64,0 beside the still at 0,64,0 and takes at most its 10000.
        FluidNeighbour neighbour = new FluidNeighbour();
        world.func_147455_a(1, 64, 0, neighbour);
        int capacity = tile.getProductTank().getCapacity();
        tile.getProductTank().fill(new FluidStack(ETHANOL, capacity), true);
        tick(world, 1);
        // The neighbour fills to 10000 and the rest stays, so the second assert assumes the
        // product tank holds more than 10000.
        assertEquals(10000, neighbour.tank.getFluidAmount());
        assertEquals(capacity - 10000, tile.getProductTank().getFluidAmount());
    }
}
