// Small working replacement for Forestry's AlleleManager: the allele registry, keyed by uid (a null uid is a key too).
package forestry.api.genetics;

import java.util.HashMap;
import java.util.Map;

public class AlleleManager {
    public static IAlleleRegistry alleleRegistry = new IAlleleRegistry() {
        private final Map<String, IAllele> alleles = new HashMap<String, IAllele>();

        @Override
        public void registerAllele(IAllele allele) {
            alleles.put(allele.getUID(), allele);
        }

        @Override
        public IAllele getAllele(String uid) {
            return alleles.get(uid);
        }
    };
}
