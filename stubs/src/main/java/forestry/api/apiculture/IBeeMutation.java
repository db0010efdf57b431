// Small working replacement for Forestry's IBeeMutation: only the members this mod uses.
package forestry.api.apiculture;

import forestry.api.genetics.IAllele;
import forestry.api.genetics.IAlleleSpecies;
import java.util.Collection;

public interface IBeeMutation {
    IAlleleSpecies getAllele0();

    IAlleleSpecies getAllele1();

    IAllele[] getTemplate();

    float getBaseChance();

    Collection<String> getSpecialConditions();

    boolean isPartner(IAllele allele);

    IAllele getPartner(IAllele allele);

    boolean isSecret();

    IBeeRoot getRoot();

    float getChance(IBeeHousing housing, IAlleleBeeSpecies allele0, IAlleleBeeSpecies allele1, IBeeGenome genome0, IBeeGenome genome1);
}
