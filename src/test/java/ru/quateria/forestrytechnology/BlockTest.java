/*
 * Tests the mod's blocks and items against the mod started once by StartedMod, most of them in a
 * fresh server world. They cover what the creative tab lists, the facing and owner a placed
 * machine takes from its placer, and the drop of an apiary's contents when its position is set to
 * another block. They also check that a comb stack with an unlisted metadata gives the same
 * results as the first comb.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.jupiter.api.Test;

import ru.quateria.forestrytechnology.common.block.ModBlocks;
import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.item.ModItems;

class BlockTest {

    @Test
    void theCreativeTabListsMachinesApiariesUpgradesAndMaterials() {
        StartedMod.start();
        List<ItemStack> listed = new ArrayList<ItemStack>();
        ForestryTechnology.creativeTab.func_78018_a(listed);
        List<String> shown = new ArrayList<String>();
        for (ItemStack stack : listed) {
            // Each stack becomes a key such as "ItemBlockBase:2", made of the item's simple class
            // name and its func_77960_j value, so the checks below compare plain strings.
            shown.add(stack.func_77973_b().getClass().getSimpleName() + ":" + stack.func_77960_j());
        }
        // Counting rather than testing for presence also fails when a meta is listed twice: each
        // of metas 0 to 4 must appear exactly once.
        for (int meta = 0; meta < 5; meta++) {
            assertEquals(1, count(shown, "ItemBlockBase:" + meta));
        }
        for (int meta = 0; meta < 3; meta++) {
            assertEquals(1, count(shown, "ItemBlockApiaryBase:" + meta));
        }
        // Only meta 1 of the upgrade item and meta 0 of the material item are required; other
        // metas of these two items are not checked.
        assertEquals(1, count(shown, ModItems.itemApiaryUpgrade.getClass().getSimpleName() + ":1"));
        assertEquals(1, count(shown, ModItems.itemMaterial.getClass().getSimpleName() + ":0"));
    }

    /**
     * Returns how many entries equal entry exactly, which is 0 for an empty list.
     */
    private static int count(List<String> shown, String entry) {
        int n = 0;
        for (String s : shown) {
            n += s.equals(entry) ? 1 : 0;
        }
        return n;
    }

    @Test
    void aPlacedMachineFacesItsPlacer() {
        WorldServer world = StartedMod.serverWorld();
        EntityPlayerMP player = StartedMod.player(world);
        ItemBlock item = (ItemBlock) new ItemStack(ModBlocks.blockAdvancedMachine).func_77973_b();
        // yaws and facing pair by index: 0 expects NORTH, 90 EAST, 180 SOUTH and 270 WEST.
        float[] yaws = {0F, 90F, 180F, 270F};
        ForgeDirection[] facing = {ForgeDirection.NORTH, ForgeDirection.EAST, ForgeDirection.SOUTH, ForgeDirection.WEST};
        for (int i = 0; i < yaws.length; i++) {
            player.field_70177_z = yaws[i];
            // Each machine goes to x = i so the four placements never share a position, and the
            // tile at that same position is then read back.
            item.placeBlockAt(new ItemStack(item, 1, 0), player, world, i, 64, 0, 1, 0, 0, 0, 0);
            assertSame(facing[i], ((BaseTileEntity) world.func_147438_o(i, 64, 0)).getOrientation());
        }
        player.field_70177_z = 90F;
        // The stack's meta 3 and the last argument 3 make the tile a TileAdvancedCarpenter, as the
        // cast below requires; its owner must be the same object as the player's func_146103_bH
        // value.
        item.placeBlockAt(new ItemStack(item, 1, 3), player, world, 9, 64, 0, 1, 0, 0, 0, 3);
        TileAdvancedCarpenter carpenter = (TileAdvancedCarpenter) world.func_147438_o(9, 64, 0);
        assertSame(ForgeDirection.EAST, carpenter.getOrientation());
        assertSame(player.func_146103_bH(), carpenter.getAccessHandler().getOwner());
    }

    @Test
    void aBrokenApiaryDropsItsContents() {
        WorldServer world = StartedMod.serverWorld();
        BaseTileEntity apiary = StartedMod.place(world, ModBlocks.blockAdvancedApiary, 0, 0, 64, 0);
        apiary.func_70299_a(8, new ItemStack(ModItems.itemMaterial, 5, 0));

        world.func_147465_d(0, 64, 0, Blocks.field_150350_a, 0, 3);

        // The world's field_72996_f list must hold exactly one entry: the five material items from
        // slot 8, still of the same item and still a stack of 5.
        assertEquals(1, world.field_72996_f.size());
        ItemStack dropped = ((EntityItem) world.field_72996_f.get(0)).func_92059_d();
        assertSame(ModItems.itemMaterial, dropped.func_77973_b());
        assertEquals(5, dropped.field_77994_a);
    }

    @Test
    void aCombOfUnknownMetaShowsAsTheFirstComb() {
        StartedMod.start();
        ItemStack first = new ItemStack(ModItems.itemBeesComb, 1, 0);
        // Meta 99 lies outside the listed combs; func_77667_c and func_82790_a with pass 1 must
        // give the same results as for meta 0.
        ItemStack unknown = new ItemStack(ModItems.itemBeesComb, 1, 99);
        assertEquals(ModItems.itemBeesComb.func_77667_c(first), ModItems.itemBeesComb.func_77667_c(unknown));
        assertEquals(ModItems.itemBeesComb.func_82790_a(first, 1), ModItems.itemBeesComb.func_82790_a(unknown, 1));
    }
}
