// Plain stand-in for Thaumcraft's AspectList: aspects with amounts, as this mod builds them.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

public class AspectList {
    public final Map<Aspect, Integer> aspects = new LinkedHashMap<Aspect, Integer>();

    public AspectList add(Aspect aspect, int amount) {
        Integer old = aspects.get(aspect);
        aspects.put(aspect, old == null ? amount : old + amount);
        return this;
    }
}
