// Small working replacement for Forestry's IVariableFermentable: only the members this mod uses.
package forestry.api.recipes;

import net.minecraft.item.ItemStack;

public interface IVariableFermentable {
    float getFermentationModifier(ItemStack stack);
}
