// Small working replacement for Forestry's IAlleleSpecies: only the members this mod uses.
package forestry.api.genetics;

public interface IAlleleSpecies extends IAllele {
}
