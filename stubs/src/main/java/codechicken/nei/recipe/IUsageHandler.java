// Small working replacement for NEI's IUsageHandler: only the members this mod's handlers need.
package codechicken.nei.recipe;

public interface IUsageHandler {
    String getRecipeName();

    int numRecipes();

    IUsageHandler getUsageHandler(String inputId, Object... ingredients);
}
