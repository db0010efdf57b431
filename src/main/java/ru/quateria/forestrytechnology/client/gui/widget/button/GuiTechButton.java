package ru.quateria.forestrytechnology.client.gui.widget.button;

import net.minecraft.client.gui.GuiButton;

// The small button of the mod's GUIs.
public class GuiTechButton extends GuiButton {

    public GuiTechButton(int id, int x, int y, int width, int height, String label) {
        super(id, x, y, width, height, label);
    }
}
