// Small working replacement for NEI's ICraftingHandler: only the members this mod's handlers need.
package codechicken.nei.recipe;

public interface ICraftingHandler {
    String getRecipeName();
}
