/*
 * Round-trips a carpenter and a squeezer through an NBTTagCompound. Each placed tile is passed a
 * fresh compound through func_145841_b. A new tile of the same class then takes that compound
 * through func_145839_a. The test compares the carpenter's resource tank and crafting slot 4, then
 * the squeezer's product tank amount and fluid.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import cpw.mods.fml.common.registry.GameRegistry;

import forestry.api.recipes.RecipeManagers;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;

class NbtTest {
    /**
     * A test-only fluid and item, registered with FluidRegistry and GameRegistry in the test body.
     */
    private static final Fluid SAP = new Fluid("nbtTestSap");
    private static final Item PLANK = new Item();

    @Test
    void tanksAndTheGhostGridSurviveSaveAndLoad() {
        WorldServer world = StartedMod.serverWorld();
        FluidRegistry.registerFluid(SAP);
        GameRegistry.registerItem(PLANK, "nbtTestPlank");
        // A carpenter recipe that uses SAP and PLANK is added before the tank is filled.
        RecipeManagers.carpenterManager.addRecipe(5, new FluidStack(SAP, 100), null, new ItemStack(PLANK, 2), "P", 'P', PLANK);

        TileAdvancedCarpenter carpenter = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 3, 0, 64, 0);
        // 500 units of SAP go into the carpenter; the reloaded tile's resource tank must report
        // the same 500.
        carpenter.fill(ForgeDirection.UNKNOWN, new FluidStack(SAP, 500), true);
        // One PLANK in crafting slot 4 must reappear in the same slot after reload.
        carpenter.getCraftingInventory().func_70299_a(4, new ItemStack(PLANK));
        NBTTagCompound saved = new NBTTagCompound();
        carpenter.func_145841_b(saved);
        TileAdvancedCarpenter loaded = new TileAdvancedCarpenter();
        loaded.func_145839_a(saved);
        assertEquals(500, loaded.getResourceTank().getFluidAmount());
        assertSame(PLANK, loaded.getCraftingInventory().func_70301_a(4).func_77973_b());

        // Meta 1 gives the squeezer; its product tank is filled directly, with no recipe involved.
        TileAdvancedSqueezer squeezer = StartedMod.place(world, ModBlocks.blockAdvancedMachine, 1, 1, 64, 0);
        squeezer.getProductTank().fill(new FluidStack(SAP, 300), true);
        saved = new NBTTagCompound();
        squeezer.func_145841_b(saved);
        TileAdvancedSqueezer loadedSqueezer = new TileAdvancedSqueezer();
        loadedSqueezer.func_145839_a(saved);
        assertEquals(300, loadedSqueezer.getProductTank().getFluidAmount());
        // assertSame compares Fluid objects by identity, so the reloaded tank must resolve back to
        // the registered SAP instance.
        assertSame(SAP, loadedSqueezer.getProductTank().getFluid().getFluid());
    }
}
