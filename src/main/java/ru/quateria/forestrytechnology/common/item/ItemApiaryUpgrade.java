package ru.quateria.forestrytechnology.common.item;

import cpw.mods.fml.common.registry.GameRegistry;

import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import ru.quateria.forestrytechnology.ForestryTechnology;

/**
 * Apiary upgrades. Meta 0 is the blank upgrade (no effect: the apiaries' upgrade slots refuse it);
 * meta 1 + ordinal is the upgrade of that UpgradeType.
 */
public class ItemApiaryUpgrade extends Item {

    /** What an upgrade forces in the apiary: a temperature (humidity null) or a humidity (temperature null). */
    public enum UpgradeType {
        TEMPERATURE_COLD(EnumTemperature.COLD, null),
        TEMPERATURE_NORMAL(EnumTemperature.NORMAL, null),
        TEMPERATURE_WARM(EnumTemperature.WARM, null),
        TEMPERATURE_HOT(EnumTemperature.HOT, null),
        TEMPERATURE_HELLISH(EnumTemperature.HELLISH, null),
        HUMIDITY_ARID(null, EnumHumidity.ARID),
        HUMIDITY_NORMAL(null, EnumHumidity.NORMAL),
        HUMIDITY_DAMP(null, EnumHumidity.DAMP);

        public final EnumTemperature temperature;
        public final EnumHumidity humidity;

        UpgradeType(EnumTemperature temperature, EnumHumidity humidity) {
            this.temperature = temperature;
            this.humidity = humidity;
        }

        public int getMeta() {
            return ordinal() + 1;
        }

        /** The type of an upgrade item's meta, or null for the blank upgrade (0) and unknown metas. */
        public static UpgradeType fromMeta(int meta) {
            return meta >= 1 && meta <= values().length ? values()[meta - 1] : null;
        }
    }

    public ItemApiaryUpgrade() {
        this.func_77627_a(true);
        this.func_77656_e(0);
        this.func_77637_a(ForestryTechnology.creativeTab);
        GameRegistry.registerItem(this, "apiaryUpgrade");
    }

    @Override
    public String func_77667_c(ItemStack itemStack) {
        UpgradeType type = UpgradeType.fromMeta(itemStack.func_77960_j());
        return type == null ? "item.forestrytechnology.apiaryUpgrade" : "item.forestrytechnology.apiaryUpgrade." + type.name().toLowerCase();
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        for (int meta = 0; meta <= UpgradeType.values().length; meta++) {
            list.add(new ItemStack(this, 1, meta));
        }
    }
}
