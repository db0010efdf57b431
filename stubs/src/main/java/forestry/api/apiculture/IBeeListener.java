// Small working replacement for Forestry's IBeeListener: only the members this mod uses.
package forestry.api.apiculture;

public interface IBeeListener {
    void wearOutEquipment(int amount);
}
