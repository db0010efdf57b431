// Stand-in for Forge's Fluid (host program, not rebuilt): only the members this mod uses.
package net.minecraftforge.fluids;

import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class Fluid {
    protected final String fluidName;
    protected IIcon stillIcon;

    /**
     * Keeps the name's case, while Forge's constructor lowercases it.
     */
    public Fluid(String fluidName) {
        this.fluidName = fluidName;
    }

    public final String getName() {
        return fluidName;
    }

    public String getUnlocalizedName() {
        return "fluid." + fluidName;
    }

    public String getLocalizedName(FluidStack stack) {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    public IIcon getIcon() {
        return stillIcon;
    }

    public IIcon getIcon(FluidStack stack) {
        return getIcon();
    }
}
