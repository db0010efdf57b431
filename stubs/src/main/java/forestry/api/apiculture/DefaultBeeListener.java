// Plain stand-in for Forestry's DefaultBeeListener: does nothing.
package forestry.api.apiculture;

public class DefaultBeeListener implements IBeeListener {
    @Override
    public void wearOutEquipment(int amount) {
    }
}
