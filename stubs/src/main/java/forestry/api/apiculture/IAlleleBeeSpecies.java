// Small working replacement for Forestry's IAlleleBeeSpecies: only the members this mod uses.
package forestry.api.apiculture;

import forestry.api.genetics.IAlleleSpecies;
import java.util.Map;
import net.minecraft.item.ItemStack;

public interface IAlleleBeeSpecies extends IAlleleSpecies {
    /** Products and the chance (per production) of each. */
    Map<ItemStack, Float> getProductChances();

    Map<ItemStack, Float> getSpecialtyChances();
}
