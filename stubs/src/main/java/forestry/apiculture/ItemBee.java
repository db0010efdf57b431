// Small working replacement for Forestry's bee items: one item per bee type; the damage value is the species' index in BeeRoot.
package forestry.apiculture;

import forestry.api.apiculture.EnumBeeType;
import net.minecraft.item.Item;

public class ItemBee extends Item {
    private final EnumBeeType type;

    public ItemBee(EnumBeeType type) {
        this.type = type;
    }

    public EnumBeeType getType() {
        return type;
    }
}
