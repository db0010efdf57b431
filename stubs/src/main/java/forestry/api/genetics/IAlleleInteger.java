// Small working replacement for Forestry's IAlleleInteger: only the members this mod uses.
package forestry.api.genetics;

public interface IAlleleInteger extends IAllele {
    int getValue();
}
