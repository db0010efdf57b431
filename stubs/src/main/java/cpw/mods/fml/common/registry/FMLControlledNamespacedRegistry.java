// Stand-in for FML's FMLControlledNamespacedRegistry (host program, not rebuilt): a name -> object map; only the members this mod uses.
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class FMLControlledNamespacedRegistry<I> {
    private final Map<String, I> objects = new LinkedHashMap<String, I>();

    public I getRaw(String name) {
        return objects.get(name);
    }

    // Host side: GameRegistry files registrations here.
    public void add(String name, I object) {
        objects.put(name, object);
    }
}
