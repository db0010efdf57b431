// Small working replacement for Forestry's IAllele: only the members this mod uses.
package forestry.api.genetics;

public interface IAllele {
    String getUID();

    boolean isDominant();
}
