// Stand-in for FML's FMLInitializationEvent (host program, not rebuilt): only the members this mod uses.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
