// Plain stand-in for Thaumcraft's Aspect: only the aspect this mod uses.
package thaumcraft.api.aspects;

public class Aspect {
    public static final Aspect AURA = new Aspect();
}
