// Stand-in for Minecraft 1.7.10's ResourceLocation (host program, not rebuilt): only the members this mod uses.
package net.minecraft.util;

public class ResourceLocation {

    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = domain;
        this.resourcePath = path;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }
}
