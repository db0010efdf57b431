// Plain stand-in for Forestry's render proxy: binding a sprite sheet does nothing (the renderer is a stand-in).
package forestry.core.proxy;

import forestry.core.render.SpriteSheet;

public class ProxyRender {
    public void bindTexture(SpriteSheet spriteSheet) {
    }
}
