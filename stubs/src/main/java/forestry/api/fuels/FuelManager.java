// Small working replacement for Forestry's FuelManager: the fermenter fuels, keyed by item stack (item and damage).
package forestry.api.fuels;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;

public class FuelManager {
    /**
     * Keys match by item and damage, so {@code fermenterFuel.containsKey(stack)} and {@code get(stack)} find the fuel
     * for any stack of that item, whatever its size. Add with {@code put(stack, new FermenterFuel(stack, perCycle, cycles))}.
     */
    public static final Map<ItemStack, FermenterFuel> fermenterFuel = new LinkedHashMap<ItemStack, FermenterFuel>() {
        private ItemStack findKey(Object key) {
            if (!(key instanceof ItemStack)) {
                return null;
            }
            ItemStack stack = (ItemStack) key;
            for (ItemStack known : keySet()) {
                if (known.func_77973_b() == stack.func_77973_b() && known.func_77960_j() == stack.func_77960_j()) {
                    return known;
                }
            }
            return null;
        }

        @Override
        public boolean containsKey(Object key) {
            return findKey(key) != null;
        }

        @Override
        public FermenterFuel get(Object key) {
            ItemStack known = findKey(key);
            return known == null ? null : super.get(known);
        }

        @Override
        public FermenterFuel put(ItemStack key, FermenterFuel value) {
            ItemStack known = findKey(key);
            return super.put(known == null ? key : known, value);
        }

        @Override
        public FermenterFuel remove(Object key) {
            ItemStack known = findKey(key);
            return known == null ? null : super.remove(known);
        }
    };
}
