// Small working replacement for NEI's API: only the members this mod uses; keeps what was registered.
package codechicken.nei.api;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.recipe.ICraftingHandler;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public class API {
    public static final List<ICraftingHandler> recipeHandlers = new ArrayList<ICraftingHandler>();
    public static final List<ItemStack> hiddenItems = new ArrayList<ItemStack>();
    public static final List<GuiOverlay> guiOverlays = new ArrayList<GuiOverlay>();

    /**
     * This stub only adds the handler to a list; NEI itself passes it on to the handler list of
     * its crafting recipe screen.
     */
    public static void registerRecipeHandler(ICraftingHandler handler) {
        recipeHandlers.add(handler);
    }

    public static void hideItem(ItemStack item) {
        hiddenItems.add(item);
    }

    public static void registerGuiOverlay(Class<? extends GuiContainer> guiClass, String identifier, int offsetX, int offsetY) {
        guiOverlays.add(new GuiOverlay(guiClass, identifier, offsetX, offsetY));
    }

    public static class GuiOverlay {
        public final Class<? extends GuiContainer> guiClass;
        public final String identifier;
        public final int offsetX;
        public final int offsetY;

        public GuiOverlay(Class<? extends GuiContainer> guiClass, String identifier, int offsetX, int offsetY) {
            this.guiClass = guiClass;
            this.identifier = identifier;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
}
