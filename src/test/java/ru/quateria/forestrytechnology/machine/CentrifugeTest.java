/*
 * Checks the advanced centrifuge (block meta 0) against two recipes registered statically. INPUT
 * gives two PRODUCT for sure and NEVER at chance 0, while PAIR_INPUT gives one of each for sure.
 * run() places a fresh machine, puts the input in slot 4 and any given outputs from slot 9, and
 * pays energy as a multiple of getEnergyUsed(). It then runs 30 world updates, after which each
 * test counts slots and leftover energy.
 */
package ru.quateria.forestrytechnology.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import forestry.api.recipes.RecipeManagers;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCentrifuge;

/** The centrifuge turns inputs into products with IC2 energy. */
class CentrifugeTest {
    private static final Item INPUT = new Item().func_77655_b("centrifugeTestInput");
    private static final Item PRODUCT = new Item().func_77655_b("centrifugeTestProduct");
    private static final Item NEVER = new Item().func_77655_b("centrifugeTestNever");
    private static final Item PAIR_INPUT = new Item().func_77655_b("centrifugeTestPairInput");
    private static final Item FILLER = new Item().func_77655_b("centrifugeTestFiller");

    static {
        // LinkedHashMap keeps the products in the order they are put in.
        Map<ItemStack, Float> products = new LinkedHashMap<ItemStack, Float>();
        products.put(new ItemStack(PRODUCT, 2), 1.0F);
        // Chance 0.0 means it is expected never to appear, which is why the first test finds slots
        // 10 to 17 empty.
        products.put(new ItemStack(NEVER), 0.0F);
        RecipeManagers.centrifugeManager.addRecipe(20, new ItemStack(INPUT), products);
        Map<ItemStack, Float> pair = new LinkedHashMap<ItemStack, Float>();
        pair.put(new ItemStack(PRODUCT), 1.0F);
        // Both products have chance 1.0, so each operation needs room for two products at once.
        pair.put(new ItemStack(NEVER), 1.0F);
        RecipeManagers.centrifugeManager.addRecipe(20, new ItemStack(PAIR_INPUT), pair);
    }

    private static TileAdvancedCentrifuge run(ItemStack input, double operations, ItemStack... outputs) {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedCentrifuge tile = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 0, 0, 64, 0);
        tile.func_70299_a(4, input);
        for (int i = 0; i < outputs.length; i++) {
            // Given outputs fill slots 9, 10 and so on; eight of them reach slot 16, leaving 17 as
            // the only free output slot.
            tile.func_70299_a(9 + i, outputs[i]);
        }
        // Energy is a multiple of one operation's cost: 1.5 pays for one operation, 0.99 for none,
        // and 1 for exactly one.
        tile.injectEnergy(ForgeDirection.UNKNOWN, tile.getEnergyUsed() * operations, 128);
        for (int tick = 0; tick < 30; tick++) {
            world.func_72939_s();
        }
        return tile;
    }

    @Test
    void oneOperationPerEnergyPaidGivesProductsByChance() {
        // Three inputs and 1.5 operations: one input is used, two stay, and half an operation's
        // energy remains.
        TileAdvancedCentrifuge tile = run(new ItemStack(INPUT, 3), 1.5);
        assertEquals(2, tile.func_70301_a(4).field_77994_a);
        assertSame(PRODUCT, tile.func_70301_a(9).func_77973_b());
        assertEquals(2, tile.func_70301_a(9).field_77994_a);
        for (int slot = 10; slot < 18; slot++) {
            assertNull(tile.func_70301_a(slot), "slot " + slot);
        }
        assertEquals(tile.getEnergyUsed() * 0.5, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void withoutEnoughEnergyNothingHappens() {
        TileAdvancedCentrifuge tile = run(new ItemStack(INPUT), 0.99);
        assertEquals(1, tile.func_70301_a(4).field_77994_a);
        assertNull(tile.func_70301_a(9));
        // Nothing ran, so all of the 0.99 operation's energy is still stored.
        assertEquals(tile.getEnergyUsed() * 0.99, tile.getEnergyStored(), 1e-9);
    }

    @Test
    void productsThatDoNotAllFitStayInTheRecipe() {
        // eight output slots full, one free: each product alone fits, both together do not
        ItemStack[] full = new ItemStack[8];
        for (int i = 0; i < full.length; i++) {
            full[i] = new ItemStack(FILLER, 64);
        }
        // One PAIR_INPUT and exactly one operation's energy, so a run would show as a used input
        // and a product in slot 17.
        TileAdvancedCentrifuge tile = run(new ItemStack(PAIR_INPUT), 1, full);
        assertEquals(1, tile.func_70301_a(4).field_77994_a);
        assertNull(tile.func_70301_a(17));
        // The whole operation's energy remains because nothing could be placed.
        assertEquals(tile.getEnergyUsed(), tile.getEnergyStored(), 1e-9);
    }
}
