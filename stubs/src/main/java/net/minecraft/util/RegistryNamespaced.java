// Stand-in for Minecraft 1.7.10's RegistryNamespaced (host program, not rebuilt): only the members this mod and the stand-ins use.
package net.minecraft.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class RegistryNamespaced {

    private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();
    private final Map<Integer, Object> byId = new HashMap<Integer, Object>();

    // addObject: registers obj under id (and name)
    public void func_148756_a(int id, String name, Object obj) {
        ids.put(obj, id);
        byId.put(id, obj);
    }

    // getIDForObject: -1 when not registered
    public int func_148757_b(Object obj) {
        Integer id = ids.get(obj);
        return id == null ? -1 : id;
    }

    // getObjectById
    public Object func_148754_a(int id) {
        return byId.get(id);
    }

}
