// Stand-in for FML's Loader (host program, not rebuilt): only the members this mod uses, plus host hooks for the loaded and active mod ids.
package cpw.mods.fml.common;

import java.util.LinkedHashSet;
import java.util.Set;

public class Loader {
    private static final Set<String> loadedMods = new LinkedHashSet<String>();
    private static String activeModId;

    public static boolean isModLoaded(String modid) {
        return modid != null && loadedMods.contains(modid);
    }

    // Host hook: the start declares which mod ids are present.
    public static void addLoadedMod(String modid) {
        loadedMods.add(modid);
    }

    public static Set<String> getLoadedMods() {
        return loadedMods;
    }

    // Host hook: the mod whose handlers run now; GameRegistry names its registrations with it.
    public static void setActiveModId(String modid) {
        activeModId = modid;
    }

    public static String getActiveModId() {
        return activeModId;
    }
}
