package ru.quateria.forestrytechnology.apiary;

import static org.junit.jupiter.api.Assertions.*;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;
import org.junit.jupiter.api.Test;
import ru.quateria.forestrytechnology.StartedMod;
import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAbstractAdvancedApiary;
import ru.quateria.forestrytechnology.common.item.ModItems;

class ScratchBreakTest {
    @Test
    void drops() {
        WorldServer world = StartedMod.serverWorld();
        for (int level = 0; level < 3; level++) {
            world.field_72996_f.clear();
            TileAbstractAdvancedApiary tile = StartedMod.place(world, ModBlocks.blockAdvancedApiary, level, 5, 64, 5);
            tile.func_70299_a(0, new ItemStack(ModItems.itemApiaryUpgrade, 3, 2));
            tile.func_70299_a(tile.func_70302_i_() - 1, new ItemStack(ModItems.itemApiaryUpgrade, 1, 4));
            world.func_147468_f(5, 64, 5);
            System.out.println("LEVEL " + level + " entities " + world.field_72996_f.size() + " tile " + world.func_147438_o(5, 64, 5));
            int total = 0;
            for (Object o : world.field_72996_f) { ItemStack s = ((EntityItem) o).func_92059_d(); System.out.println("  " + s.field_77994_a + "x meta " + s.func_77960_j()); total += s.field_77994_a; }
            assertEquals(4, total);
        }
    }
}
