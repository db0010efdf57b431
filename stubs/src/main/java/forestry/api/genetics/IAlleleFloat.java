// Small working replacement for Forestry's IAlleleFloat: only the members this mod uses.
package forestry.api.genetics;

public interface IAlleleFloat extends IAllele {
    float getValue();
}
