// Stand-in for Mojang authlib's GameProfile (host program, not rebuilt): only the members this mod uses.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {

    private final String name;

    public GameProfile(UUID id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
