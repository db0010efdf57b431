/*
 * Checks the advanced fermenter (block meta 2), which drains resource fluid and uses a fermentable
 * item and fuel. It fills the product tank only when a step can be paid and its product fits.
 * recipes() starts the mod once for the class and registers two fluids, a recipe and a fuel.
 * fermenter() stocks a fresh machine with energy for a chosen number of steps, and tick() counts
 * five world updates as one step.
 */
package ru.quateria.forestrytechnology.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import forestry.api.fuels.FermenterFuel;
import forestry.api.fuels.FuelManager;
import forestry.api.recipes.IVariableFermentable;
import forestry.api.recipes.RecipeManagers;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedFermenter;
import ru.quateria.forestrytechnology.common.core.handler.ConfigHandler;

class FermenterTest {
    static final Fluid WATER = new Fluid("fermenterTestWater");
    static final Fluid BIOMASS = new Fluid("fermenterTestBiomass");
    /** A fermentable that doubles its yield. */
    static final Item SAPLING = new FermentableItem();
    static final Item FUEL = new Item();

    static class FermentableItem extends Item implements IVariableFermentable {
        @Override
        public float getFermentationModifier(ItemStack stack) {
            // Factor 2 is the × 2 in the tests' 10 × 1.5 × 2 = 30 per step; at 1 a step would make
            // 15.
            return 2F;
        }
    }

    @BeforeAll
    static void recipes() {
        StartedMod.start();
        FluidRegistry.registerFluid(WATER);
        FluidRegistry.registerFluid(BIOMASS);
        // 100 fermentation, 1.5 product per unit; fuel ferments 10 a step for 50 steps
        RecipeManagers.fermenterManager.addRecipe(new ItemStack(SAPLING), 100, 1.5F, new FluidStack(BIOMASS, 1), new FluidStack(WATER, 1));
        FuelManager.fermenterFuel.put(new ItemStack(FUEL), new FermenterFuel(new ItemStack(FUEL), 10, 50));
    }

    /** A fermenter stocked as a player and a pipe would, with energy for the given number of steps (plus extra). */
    static TileAdvancedFermenter fermenter(WorldServer world, int steps, double extra) {
        TileAdvancedFermenter tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 2, 0, 64, 0);
        tile.func_70299_a(0, new ItemStack(SAPLING, 2));
        tile.func_70299_a(1, new ItemStack(FUEL, 1));
        tile.fill(ForgeDirection.UNKNOWN, new FluidStack(WATER, 1000), true);
        // steps × fermenterEnergyUsage + extra: with extra -1 the machine is one unit short of its
        // last step.
        tile.injectEnergy(ForgeDirection.UNKNOWN, steps * ConfigHandler.fermenterEnergyUsage + extra, 128);
        return tile;
    }

    static void tick(WorldServer world, int updates) {
        // Each counted update is five world updates; the expected numbers assume one fermentation
        // step per counted update.
        for (int i = 0; i < updates * 5; i++) {
            world.func_72939_s();
        }
    }

    @Test
    void fermentsResourceFluidWithFuelIntoProductAndShowsProgress() {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedFermenter tile = fermenter(world, 2, 0);
        tick(world, 1);
        // one step: min(100 left, 10 a fuel step) drained, 10 * 1.5 * 2 made; one sapling and the fuel taken
        assertEquals(990, tile.getResourceTank().getFluidAmount());
        assertEquals(30, tile.getProductTank().getFluidAmount());
        assertEquals(1, tile.func_70301_a(0).field_77994_a);
        // The fuel item is gone after one step although only 1 of its 50 burn steps is used; the
        // burn count carries on without it.
        assertNull(tile.func_70301_a(1));
        // Both scaled values truncate: 90 × 16 / 100 = 14.4 gives 14, and 49 × 16 / 50 = 15.68
        // gives 15.
        assertEquals(14, tile.getFermentationProgressScaled(16)); // 90 of 100 left
        assertEquals(15, tile.getBurnTimeRemainingScaled(16)); // 49 of 50 left
        // Two steps were paid and one used, so one usage is left.
        assertEquals(ConfigHandler.fermenterEnergyUsage, tile.getEnergyStored(), 1e-9);
        tick(world, 2); // the second step uses the last energy; the third cannot pay
        // 60 = 2 × 30 after the second step; progress is 80 of 100, and 80 × 16 / 100 = 12.8
        // truncates to 12.
        assertEquals(60, tile.getProductTank().getFluidAmount());
        assertEquals(12, tile.getFermentationProgressScaled(16));
    }

    @Test
    void doesNothingWithoutEnoughEnergyOrRoomForTheProduct() {
        WorldServer world = StartedMod.serverWorld();
        // Energy is one unit short of a single step, so no sapling, water or progress is used.
        TileAdvancedFermenter poor = fermenter(world, 1, -1);
        tick(world, 1);
        assertEquals(2, poor.func_70301_a(0).field_77994_a);
        assertEquals(1000, poor.getResourceTank().getFluidAmount());
        assertEquals(0, poor.getFermentationProgressScaled(16));

        TileAdvancedFermenter full = fermenter(StartedMod.serverWorld(), 1, 0);
        // Leaves 29 of room while one step makes 30, so the step is refused and its energy kept.
        full.getProductTank().fill(new FluidStack(BIOMASS, full.getProductTank().getCapacity() - 29), true);
        // getWorld() is cast because tick() takes a WorldServer.
        tick((WorldServer) full.getWorld(), 1);
        assertEquals(1000, full.getResourceTank().getFluidAmount());
        assertEquals(full.getProductTank().getCapacity() - 29, full.getProductTank().getFluidAmount());
        assertEquals(ConfigHandler.fermenterEnergyUsage, full.getEnergyStored(), 1e-9);
    }
}
