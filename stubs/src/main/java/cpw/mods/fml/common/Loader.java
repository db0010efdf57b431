// Stand-in for FML's Loader (host program, not rebuilt): only the members this mod uses.
package cpw.mods.fml.common;

public class Loader {
    // The mods loaded beside this one: Forestry, which its @Mod dependencies require.
    public static boolean isModLoaded(String modid) {
        return "Forestry".equals(modid);
    }
}
