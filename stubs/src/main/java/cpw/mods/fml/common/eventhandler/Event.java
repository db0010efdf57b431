// Stand-in for FML's Event (host program, not rebuilt): the base of the events this mod posts and handles.
package cpw.mods.fml.common.eventhandler;

public class Event {
}
