// Small working replacement for Forestry's IBee: only the members this mod uses.
package forestry.api.apiculture;

import forestry.api.genetics.IEffectData;
import net.minecraft.item.ItemStack;

public interface IBee {
    IBeeGenome getGenome();

    boolean isNatural();

    ItemStack[] produceStacks(IBeeHousing housing);

    IEffectData[] doFX(IEffectData[] storedData, IBeeHousing housing);
}
