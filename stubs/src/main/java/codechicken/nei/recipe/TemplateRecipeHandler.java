// Small working replacement for NEI's TemplateRecipeHandler: keeps the GUIs' click areas; only the members this mod's handlers use.
package codechicken.nei.recipe;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.inventory.GuiContainer;

public abstract class TemplateRecipeHandler implements ICraftingHandler {
    // Click areas by GUI class, filled once per handler class when it is first created.
    public static final Map<Class<? extends GuiContainer>, List<RecipeTransferRect>> guiTransferRects =
            new LinkedHashMap<Class<? extends GuiContainer>, List<RecipeTransferRect>>();
    private static final Set<Class<?>> rectsRegistered = new HashSet<Class<?>>();

    public LinkedList<RecipeTransferRect> transferRects = new LinkedList<RecipeTransferRect>();

    public TemplateRecipeHandler() {
        loadTransferRects();
        Class<? extends GuiContainer> guiClass = getGuiClass();
        if (guiClass != null && rectsRegistered.add(getClass())) {
            List<RecipeTransferRect> rects = guiTransferRects.get(guiClass);
            if (rects == null) {
                rects = new ArrayList<RecipeTransferRect>();
                guiTransferRects.put(guiClass, rects);
            }
            rects.addAll(transferRects);
        }
    }

    public abstract String getRecipeName();

    public abstract String getGuiTexture();

    public String getRecipeID() {
        return null;
    }

    public Class<? extends GuiContainer> getGuiClass() {
        return null;
    }

    public int recipiesPerPage() {
        return 2;
    }

    public void loadTransferRects() {
    }

    public static class RecipeTransferRect {
        public final Rectangle rect;
        public final String outputId;
        public final Object[] results;

        public RecipeTransferRect(Rectangle rect, String outputId, Object... results) {
            this.rect = rect;
            this.outputId = outputId;
            this.results = results;
        }
    }
}
