// Plain stand-in for Forestry's Proxies: only the render proxy.
package forestry.core.proxy;

public class Proxies {
    public static ProxyRender render = new ProxyRender();
}
