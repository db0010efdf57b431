// Small working replacement for Forestry's FermenterFuel: a fuel item, how much it ferments per cycle and for how many cycles.
package forestry.api.fuels;

import net.minecraft.item.ItemStack;

public class FermenterFuel {
    public final ItemStack item;
    public final int fermentPerCycle;
    public final int burnDuration;

    public FermenterFuel(ItemStack item, int fermentPerCycle, int burnDuration) {
        this.item = item;
        this.fermentPerCycle = fermentPerCycle;
        this.burnDuration = burnDuration;
    }
}
