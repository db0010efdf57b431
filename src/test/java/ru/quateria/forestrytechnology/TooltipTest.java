/*
 * Posts an ItemTooltipEvent for a stack on the Forge event bus and collects the lines added. A
 * hive frame gets one line normally and eight with GuiScreen.shiftKeyDown set. A plain item gets
 * none. Frame is a test item whose bee modifier overrides only getProductionModifier, returning
 * 2.5.
 */
package ru.quateria.forestrytechnology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;

import forestry.api.apiculture.DefaultBeeModifier;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IHiveFrame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TooltipTest {

    static class Frame extends Item implements IHiveFrame {
        @Override
        public IBeeModifier getBeeModifier() {
            return new DefaultBeeModifier() {
                @Override
                public float getProductionModifier(IBeeGenome genome, float currentModifier) {
                    return 2.5F;
                }
            };
        }
    }

    /**
     * shiftKeyDown is static, so it is reset after each test to keep the shifted state from
     * reaching other tests.
     */
    @AfterEach
    void releaseShift() {
        GuiScreen.shiftKeyDown = false;
    }

    @Test
    void aHiveFramesTooltipShowsItsModifiersWithShiftHeld() {
        StartedMod.start();
        Frame frame = new Frame();
        GameRegistry.registerItem(frame, "tooltipTestFrame");
        List<String> plain = tooltip(new ItemStack(frame));
        assertEquals(1, plain.size());

        GuiScreen.shiftKeyDown = true;
        List<String> shifted = tooltip(new ItemStack(frame));
        assertEquals(8, shifted.size());
        // The entry at index 5 must end with Frame's production value 2.5. The entry at index 7
        // ends with 1.0, from a modifier Frame does not override.
        assertTrue(shifted.get(5).endsWith("2.5"), shifted.get(5));
        assertTrue(shifted.get(7).endsWith("1.0"), shifted.get(7));
    }

    @Test
    void anItemThatIsNoFrameGetsNoFrameLines() {
        StartedMod.start();
        assertEquals(0, tooltip(new ItemStack(new Item())).size());
    }

    private static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<String>();
        // The list starts empty, so its final size is exactly the number of lines added; the
        // player argument is null.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, null, lines, false));
        return lines;
    }
}
