// Small working replacement for Forestry's IHiveFrame: only the members this mod uses.
package forestry.api.apiculture;

public interface IHiveFrame {
    IBeeModifier getBeeModifier();
}
