/*
 * Client screen of the advanced carpenter tile. It draws the machine's background, an energy bar
 * filled in proportion to stored energy, the resource tank through a WidgetFluidLevel and a
 * translated title, then a tooltip for whichever of the energy bar or the tank the mouse is over.
 * Pressing its only button sends a PacketToggleGui to the server carrying the inverse of the
 * tile's current drain mode. The widget is made in func_73866_w_, so that method has to run before
 * the background is drawn.
 */
package ru.quateria.forestrytechnology.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import ru.quateria.forestrytechnology.client.gui.widget.WidgetFluidLevel;
import ru.quateria.forestrytechnology.client.gui.widget.button.GuiTechButton;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.core.network.PacketToggleGui;
import ru.quateria.forestrytechnology.common.utils.helpers.LocalizationManager;

/**
 * The carpenter's screen on ContainerAdvancedCarpenter's layout: crafting grid at (14, 20), box (89, 20), fluid
 * container (126, 20), product (126, 56), storage rows at y 77 and 95, player inventory at y 123 and hotbar at 181.
 * Drawn as the other machine screens are: background, energy bar, resource tank and title, with hover texts; a button
 * at (169, 6) toggles the tile's drain mode.
 */
public class GuiAdvancedCarpenter extends GuiContainer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("forestrytechnology", "textures/gui/advanced_carpenter.png");
    /**
     * Tank position and height relative to the screen origin. Drawing and the hover test both use
     * them, so the tooltip area follows the tank if they change.
     */
    private static final int TANK_X = 150;
    private static final int TANK_Y = 20;
    private static final int TANK_HEIGHT = 54;

    private final TileAdvancedCarpenter tile;
    private WidgetFluidLevel widgetFluidLevel;

    public GuiAdvancedCarpenter(InventoryPlayer inventory, TileAdvancedCarpenter tile) {
        super(new ContainerAdvancedCarpenter(inventory, tile));
        this.tile = tile;
        // Sets the screen to 188 by 205. The background pass copies exactly this much of the
        // texture, starting from its top-left corner.
        this.field_146999_f = 188;
        this.field_147000_g = 205;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.widgetFluidLevel = new WidgetFluidLevel(this);
        // Button id 0 sits at (169, 6) and is 13 by 12. It is the only button, so func_146284_a
        // does not check the id.
        this.field_146292_n.add(new GuiTechButton(0, field_147003_i + 169, field_147009_r + 6, 13, 12, LocalizationManager.getLocalizedString("gui.forestrytechnology.drainMode")));
    }

    // The drain-mode button: asks the server's tile to switch the mode.
    @Override
    protected void func_146284_a(GuiButton button) {
        // The packet holds the world's dimension id, the tile's coordinates and the wanted mode,
        // worked out from the client's copy of the tile: if isModeDrain() is true here, false is
        // sent.
        new PacketToggleGui(tile.func_145831_w().field_73011_w.field_76574_g, tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, !tile.isModeDrain()).sendToServer();
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        if (tile.getEnergyStored() > 0) {
            // Bar height in pixels, from 0 to 13, truncated. For example, 250000 of 1000000 EU
            // gives 3.25, drawn as 3 rows of the texture column at u 249, growing down from (6,
            // 6).
            int amount = (int) (tile.getEnergyStored() * 13.0 / tile.getEnergyCapacity());
            func_73729_b(field_147003_i + 6, field_147009_r + 6, 249, 0, 7, amount);
        }

        widgetFluidLevel.drawTank(field_147003_i, field_147009_r, TANK_X, TANK_Y, TANK_HEIGHT, tile.getResourceTank());

        field_146289_q.func_78276_b(LocalizationManager.getLocalizedString("gui.forestrytechnology.advancedCarpenter"), field_147003_i + 25, field_147009_r + 4, 4210752);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // The base screen draws first, so the tooltip ends up on top of slots and items.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        List<String> lines = new ArrayList<>();
        // The energy area is x 6 to 13 and y 6 to 19 inclusive, matching the 7 by 13 bar. It is
        // tested first, so at most one tooltip shows.
        if (isInside(mouseX, mouseY, 6, 13, 6, 19)) {
            lines.add(LocalizationManager.getLocalizedString("gui.forestrytechnology.energy") + ": "
                    + (int) tile.getEnergyStored() + " / " + (int) tile.getEnergyCapacity() + " EU");
        } else if (isInside(mouseX, mouseY, TANK_X, TANK_X + 16, TANK_Y, TANK_Y + TANK_HEIGHT)
                && tile.getResourceTank().getFluid() != null && tile.getResourceTank().getFluidAmount() > 0) {
            // Shown only when the tank holds some fluid; the amount is given against the tank's
            // capacity in millibuckets.
            lines.add(tile.getResourceTank().getFluid().getLocalizedName() + ": "
                    + tile.getResourceTank().getFluidAmount() + " / " + tile.getResourceTank().getCapacity() + " mB");
        }
        if (!lines.isEmpty()) {
            drawHoveringText(lines, mouseX, mouseY, field_146289_q);
        }
    }

    // Whether the mouse lies inside the given area, relative to the GUI origin.
    private boolean isInside(int mouseX, int mouseY, int xLeft, int xRight, int yTop, int yBottom) {
        // Both ends are inclusive, so an area given as 6 to 13 covers 8 pixels across.
        return mouseX >= field_147003_i + xLeft && mouseX <= field_147003_i + xRight
                && mouseY >= field_147009_r + yTop && mouseY <= field_147009_r + yBottom;
    }
}
