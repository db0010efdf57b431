// Small working replacement for Forestry's IBeekeepingMode: only the members this mod uses.
package forestry.api.apiculture;

public interface IBeekeepingMode {
    IBeeModifier getBeeModifier();
}
