/*
 * Checks the advanced squeezer (block meta 1) on four jobs. It squeezes two INPUT into 1000 juice
 * and a remnant, fills cans from slot 11 into slot 10, and hands its product fluid to a neighbour.
 * squeezer() stores a fresh server world in the field that tick() runs 30 updates on, so each test
 * must call it first. Energy is counted in multiples of ENERGY, the cost of one operation.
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

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;

/** The squeezer turns items into fluid and remnants, fills containers and offers its fluid. */
class SqueezerTest {
    private static final Item INPUT = new Item().func_77655_b("squeezerTestInput");
    private static final Item REMNANT = new Item().func_77655_b("squeezerTestRemnant");
    private static final Item EMPTY = new Item().func_77655_b("squeezerTestEmptyCan");
    private static final Item FILLED = new Item().func_77655_b("squeezerTestFilledCan");
    private static final Fluid JUICE = new Fluid("squeezerTestJuice");
    /** Energy per operation as GuiAdvancedSqueezer.checkRecipesEnergy states it: processing time * 200 / 4. */
    private static final int ENERGY = 2 * 200 / 4;

    static {
        FluidRegistry.registerFluid(JUICE);
        // Processing time 2, two INPUT per operation, 1000 juice out and REMNANT at chance 100;
        // the first test expects that remnant in slot 9.
        RecipeManagers.squeezerManager.addRecipe(2, new ItemStack[] {new ItemStack(INPUT, 2)},
                new FluidStack(JUICE, 1000), new ItemStack(REMNANT), 100);
        FluidContainerRegistry.registerFluidContainer(new FluidStack(JUICE, 1000), new ItemStack(FILLED), new ItemStack(EMPTY));
    }

    /**
     * With JUnit's default of one test instance per test method, each test gets its own world
     * here.
     */
    private WorldServer world;

    private TileAdvancedSqueezer squeezer(double energy) {
        world = StartedMod.serverWorld();
        TileAdvancedSqueezer tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 1, 0, 64, 0);
        tile.injectEnergy(ForgeDirection.UNKNOWN, energy, 128);
        return tile;
    }

    private void tick() {
        for (int tick = 0; tick < 30; tick++) {
            world.func_72939_s();
        }
    }

    @Test
    void oneOperationTakesResourcesAcrossSlotsAndGivesFluidAndRemnants() {
        // ENERGY is 2 × 200 / 4 = 100, so 150 pays one operation and leaves 50. The two inputs it
        // needs are split: one in slot 0 and two in slot 5.
        TileAdvancedSqueezer tile = squeezer(ENERGY * 1.5);
        tile.func_70299_a(0, new ItemStack(INPUT, 1));
        tile.func_70299_a(5, new ItemStack(INPUT, 2));
        tick();
        // Slot 0's single input and one from slot 5 are expected to be taken, so inputs are
        // gathered across the slots.
        assertNull(tile.func_70301_a(0));
        assertEquals(1, tile.func_70301_a(5).field_77994_a);
        assertEquals(1000, tile.getProductTank().getFluidAmount());
        assertSame(REMNANT, tile.func_70301_a(9).func_77973_b());
        assertEquals(ENERGY * 0.5, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void withoutEnoughEnergyNothingHappens() {
        // 99 is one unit short of an operation.
        TileAdvancedSqueezer tile = squeezer(ENERGY - 1);
        tile.func_70299_a(0, new ItemStack(INPUT, 2));
        tick();
        assertEquals(2, tile.func_70301_a(0).field_77994_a);
        assertEquals(0, tile.getProductTank().getFluidAmount());
        assertNull(tile.func_70301_a(9));
        assertEquals(ENERGY - 1, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void emptyContainersInSlot11AreFilledIntoSlot10WhileFluidLasts() {
        // No energy is given: filling containers is expected to need none.
        TileAdvancedSqueezer tile = squeezer(0);
        // 1500 juice fills one can of 1000; the 500 left is too little for a second can, so two
        // empty cans stay in slot 11.
        tile.getProductTank().fill(new FluidStack(JUICE, 1500), true);
        tile.func_70299_a(11, new ItemStack(EMPTY, 3));
        tick();
        assertSame(FILLED, tile.func_70301_a(10).func_77973_b());
        assertEquals(1, tile.func_70301_a(10).field_77994_a);
        assertEquals(2, tile.func_70301_a(11).field_77994_a);
        assertEquals(500, tile.getProductTank().getFluidAmount());
    }

    @Test
    void productFluidIsOfferedToAFluidHandlingNeighbour() {
        TileAdvancedSqueezer tile = squeezer(ENERGY);
        // Placed at 1,64,0, beside the squeezer at 0,64,0.
        FluidNeighbour neighbour = new FluidNeighbour();
        world.func_147455_a(1, 64, 0, neighbour);
        tile.func_70299_a(0, new ItemStack(INPUT, 2));
        tick();
        // The whole 1000 made in one operation is pushed out, leaving the tank empty.
        assertEquals(1000, neighbour.tank.getFluidAmount());
        assertEquals(0, tile.getProductTank().getFluidAmount());
    }
}
