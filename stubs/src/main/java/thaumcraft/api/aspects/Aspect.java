// Plain stand-in for Thaumcraft's Aspect: only the aspect this mod uses.
package thaumcraft.api.aspects;

public class Aspect {
    public static final Aspect AURA = new Aspect("aura");

    private final String tag;

    public Aspect(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
