// Small working replacement for Forestry's IBeeHousingInventory: only the members this mod uses.
package forestry.api.apiculture;

import net.minecraft.item.ItemStack;

public interface IBeeHousingInventory {
    ItemStack getQueen();

    ItemStack getDrone();

    void setQueen(ItemStack stack);

    void setDrone(ItemStack stack);

    boolean addProduct(ItemStack product, boolean all);
}
