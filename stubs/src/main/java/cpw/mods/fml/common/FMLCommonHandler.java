// Stand-in for FML's FMLCommonHandler (host program, not rebuilt): only the members this mod uses, plus the setSide host hook.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();
    private Side side = Side.SERVER;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }

    public Side getEffectiveSide() {
        return side;
    }

    public Side getSide() {
        return side;
    }

    // Host hook: the start (or a test) says which side runs.
    public void setSide(Side side) {
        this.side = side;
    }
}
