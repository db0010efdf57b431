/*
 * Runs the three apiary levels through world ticks with a queen of a test species. It checks that
 * output appears in each level's first product slot only while a full getEnergyUsed amount is
 * stored, and that it stops once the queen is removed. Other tests check how upgrade stacks change
 * the upgrade count, the temperature and the energy cost. The last checks that ExpensiveMutation
 * gives its chance only for its exact parent pair, in either order. queen, tick and products are
 * shared helpers, and every test places its own tile in a fresh world.
 */
package ru.quateria.forestrytechnology.apiary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeChromosome;
import forestry.api.apiculture.EnumBeeType;
import forestry.api.apiculture.IAlleleBeeSpecies;
import forestry.api.core.EnumTemperature;
import forestry.api.genetics.IAllele;

import java.util.Collections;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.common.bees.ExpensiveMutation;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAbstractAdvancedApiary;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiary;
import ru.quateria.forestrytechnology.common.item.ItemApiaryUpgrade.UpgradeType;
import ru.quateria.forestrytechnology.common.item.ModItems;

class ApiaryTest {
    /**
     * products compares items by identity, so only stacks of this exact Item count.
     */
    private static final Item PRODUCT = new Item().func_77655_b("apiaryTestProduct");
    /**
     * First product slot for apiary meta 0, 1 and 2, indexed by level.
     */
    private static final int[] FIRST_PRODUCT_SLOT = {7, 17, 31};

    /**
     * A species with no products or specialties, used here only as a mutation parent identified by
     * its UID.
     */
    private static IAlleleBeeSpecies species(final String uid) {
        return new IAlleleBeeSpecies() {
            public String getUID() { return uid; }
            public boolean isDominant() { return true; }
            public Map<ItemStack, Float> getProductChances() { return Collections.emptyMap(); }
            public Map<ItemStack, Float> getSpecialtyChances() { return Collections.emptyMap(); }
        };
    }

    /** A queen of a species whose product chance 10 gives exactly 3 products under the apiaries' 0.3 modifier. */
    private static ItemStack queen() {
        // Only the SPECIES entry of the template is set; every other chromosome entry stays null.
        IAllele[] template = new IAllele[EnumBeeChromosome.values().length];
        template[EnumBeeChromosome.SPECIES.ordinal()] = new IAlleleBeeSpecies() {
            public String getUID() { return "apiarytest.species"; }
            public boolean isDominant() { return true; }
            public Map<ItemStack, Float> getProductChances() { return Collections.singletonMap(new ItemStack(PRODUCT), 10F); }
            public Map<ItemStack, Float> getSpecialtyChances() { return Collections.emptyMap(); }
        };
        // The individual becomes a stack of the QUEEN type, passed by its ordinal.
        return BeeManager.beeRoot.getMemberStack(BeeManager.beeRoot.templateAsIndividual(template), EnumBeeType.QUEEN.ordinal());
    }

    /**
     * The assertions assume a full work cycle completes within these ten func_72939_s calls.
     */
    private static void tick(WorldServer world) {
        for (int i = 0; i < 10; i++) {
            world.func_72939_s();
        }
    }

    /**
     * Sums PRODUCT stack sizes over every slot, so output anywhere in the inventory counts, not
     * only in the first product slot.
     */
    private static int products(TileAbstractAdvancedApiary tile) {
        int count = 0;
        for (int slot = 0; slot < tile.func_70302_i_(); slot++) {
            ItemStack stack = tile.func_70301_a(slot);
            count += stack != null && stack.func_77973_b() == PRODUCT ? stack.field_77994_a : 0;
        }
        return count;
    }

    @Test
    void eachLevelsQueenProducesOnlyWhenTheEnergyPaysAndStopsWhenTakenOut() throws Exception {
        WorldServer world = StartedMod.serverWorld();
        for (int level = 0; level < 3; level++) {
            TileAbstractAdvancedApiary tile = StartedMod.place(world, ModBlocks.blockAdvancedApiary, level, level, 64, 0);
            // Reflection calls getEnergyUsed on the tile's runtime class, and the Double result is
            // unboxed.
            double used = (Double) tile.getClass().getMethod("getEnergyUsed").invoke(tile);
            // Exactly one cycle's worth, used, is injected, with 1 as the last argument.
            tile.injectEnergy(ForgeDirection.UNKNOWN, used, 1);
            tick(world);
            // With slot 1 still empty, the stored energy must stay at used.
            assertEquals(used, tile.getEnergyStored(), "no queen keeps the energy, level " + level);
            tile.func_70299_a(1, queen());
            tick(world);
            // After one cycle the level's first product slot holds 3 and the stored energy falls
            // from used to 0.
            assertEquals(3, tile.func_70301_a(FIRST_PRODUCT_SLOT[level]).field_77994_a, "level " + level);
            assertEquals(0, tile.getEnergyStored());
            tick(world);
            // With nothing stored, ten more ticks add no products.
            assertEquals(3, products(tile), "no energy, level " + level);
            // func_70298_a(1, 1) acts on the queen's slot. After refilling, the energy stays
            // unspent and the product count stays at 3.
            tile.func_70298_a(1, 1);
            tile.injectEnergy(ForgeDirection.UNKNOWN, used, 1);
            tick(world);
            assertEquals(3, products(tile), "queen taken out, level " + level);
            assertEquals(used, tile.getEnergyStored());
        }
    }

    @Test
    void upgradesAreCountedSetTheClimateAndRaiseTheEnergyUsed() {
        WorldServer world = StartedMod.serverWorld();
        TileAdvancedApiary tile = StartedMod.place(world, ModBlocks.blockAdvancedApiary, 0, 0, 64, 0);
        // base is the cost read before any queen or upgrade goes in.
        double base = tile.getEnergyUsed();
        tile.func_70299_a(0, queen());
        // Meta 0 of the upgrade item in slot 29 must leave hasUpgrades false and the temperature
        // NORMAL.
        tile.func_70299_a(29, new ItemStack(ModItems.itemApiaryUpgrade, 1, 0));
        tick(world);
        assertFalse(tile.hasUpgrades(), "a blank upgrade counts as none");
        assertEquals(EnumTemperature.NORMAL, tile.getTemperature());

        // A single stack of two hot upgrades in slot 30 counts as 2, sets HOT, and raises the cost
        // to base × 1.2, so a base of 100 becomes 120. Injecting only base then no longer pays: no
        // product appears and the energy stays stored.
        tile.func_70299_a(30, new ItemStack(ModItems.itemApiaryUpgrade, 2, UpgradeType.TEMPERATURE_HOT.getMeta()));
        tile.injectEnergy(ForgeDirection.UNKNOWN, base, 1);
        tick(world);
        assertEquals(2, tile.getUpgradesCount(UpgradeType.TEMPERATURE_HOT));
        assertEquals(EnumTemperature.HOT, tile.getTemperature());
        assertEquals(base * 1.2, tile.getEnergyUsed(), 1e-9);
        assertEquals(0, products(tile), "the base energy no longer pays");
        assertEquals(base, tile.getEnergyStored());
    }

    @Test
    void aMutationNeedsBothOfItsParentSpecies() {
        TileAdvancedApiary housing = StartedMod.place(StartedMod.serverWorld(), ModBlocks.blockAdvancedApiary, 0, 0, 64, 0);
        IAlleleBeeSpecies mom = species("apiarytest.mom");
        IAlleleBeeSpecies dad = species("apiarytest.dad");
        ExpensiveMutation mutation = new ExpensiveMutation(mom, dad, new IAllele[0], 10F); // the apiary doubles it
        // Either order of mom and dad gives 20. A same-species pair, mom with mom or dad with dad,
        // gives 0. The genome arguments are null.
        assertEquals(20F, mutation.getChance(housing, mom, dad, null, null));
        assertEquals(20F, mutation.getChance(housing, dad, mom, null, null));
        assertEquals(0F, mutation.getChance(housing, mom, mom, null, null));
        assertEquals(0F, mutation.getChance(housing, dad, dad, null, null));
    }
}
