// Small working replacement for NEI's TemplateRecipeHandler: loads recipes into arecipes and keeps the GUIs' click areas.
package codechicken.nei.recipe;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import codechicken.nei.PositionedStack;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public abstract class TemplateRecipeHandler implements ICraftingHandler, IUsageHandler {
    // Click areas by GUI class, filled once per handler class when it is first created.
    public static final Map<Class<? extends GuiContainer>, List<RecipeTransferRect>> guiTransferRects =
            new LinkedHashMap<Class<? extends GuiContainer>, List<RecipeTransferRect>>();
    private static final Set<Class<?>> rectsRegistered = new HashSet<Class<?>>();

    public ArrayList<CachedRecipe> arecipes = new ArrayList<CachedRecipe>();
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

    public void loadCraftingRecipes(String outputId, Object... results) {
        if ("item".equals(outputId)) {
            loadCraftingRecipes((ItemStack) results[0]);
        }
    }

    public void loadCraftingRecipes(ItemStack result) {
    }

    public void loadUsageRecipes(String inputId, Object... ingredients) {
        if ("item".equals(inputId)) {
            loadUsageRecipes((ItemStack) ingredients[0]);
        }
    }

    public void loadUsageRecipes(ItemStack ingredient) {
    }

    public TemplateRecipeHandler newInstance() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ICraftingHandler getRecipeHandler(String outputId, Object... results) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadCraftingRecipes(outputId, results);
        return handler;
    }

    @Override
    public IUsageHandler getUsageHandler(String inputId, Object... ingredients) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadUsageRecipes(inputId, ingredients);
        return handler;
    }

    @Override
    public int numRecipes() {
        return arecipes.size();
    }

    public PositionedStack getResultStack(int recipe) {
        return arecipes.get(recipe).getResult();
    }

    public List<PositionedStack> getIngredientStacks(int recipe) {
        return arecipes.get(recipe).getIngredients();
    }

    public List<PositionedStack> getOtherStacks(int recipe) {
        return arecipes.get(recipe).getOtherStacks();
    }

    public void drawBackground(int recipe) {
    }

    public void drawExtras(int recipe) {
    }

    public abstract class CachedRecipe {
        public abstract PositionedStack getResult();

        public List<PositionedStack> getIngredients() {
            return Collections.emptyList();
        }

        public List<PositionedStack> getOtherStacks() {
            return Collections.emptyList();
        }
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

        @Override
        public String toString() {
            return outputId + " " + rect.x + "," + rect.y + " " + rect.width + "x" + rect.height;
        }
    }
}
