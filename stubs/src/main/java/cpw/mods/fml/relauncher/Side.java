// Stand-in for FML's Side (host program, not rebuilt): only the members this mod uses.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
