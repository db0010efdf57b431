// Small working replacement for Forestry's IAlleleRegistry: alleles registered and found by uid (written by H5 for the mod's Allele).
package forestry.api.genetics;

public interface IAlleleRegistry {
    void registerAllele(IAllele allele);

    IAllele getAllele(String uid);
}
