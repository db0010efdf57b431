// Small working replacement for Forestry's Tabs: only the apiculture creative tab, shown by the queen item.
package forestry.api.core;

import forestry.api.apiculture.EnumBeeType;
import forestry.apiculture.BeeRoot;
import forestry.api.apiculture.BeeManager;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class Tabs {
    public static CreativeTabs tabApiculture = new CreativeTabs("apiculture") {
        @Override
        public Item func_78016_d() {
            return ((BeeRoot) BeeManager.beeRoot).getItem(EnumBeeType.QUEEN);
        }
    };
}
