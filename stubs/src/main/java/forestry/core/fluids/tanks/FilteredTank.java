// Small working replacement for Forestry's FilteredTank: a StandardTank taking only the fluids of its (live) filter collection.
package forestry.core.fluids.tanks;

import java.util.Collection;
import net.minecraftforge.fluids.Fluid;

public class FilteredTank extends StandardTank {
    private final Collection<Fluid> filters;

    public FilteredTank(int capacity, Collection<Fluid> filters) {
        super(capacity);
        this.filters = filters;
    }

    @Override
    public boolean accepts(Fluid fluid) {
        return super.accepts(fluid) && filters != null && filters.contains(fluid);
    }
}
