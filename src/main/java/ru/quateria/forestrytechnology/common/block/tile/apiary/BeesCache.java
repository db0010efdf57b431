package ru.quateria.forestrytechnology.common.block.tile.apiary;

import java.util.HashMap;
import java.util.Map;

public class BeesCache {
    private final TileAbstractAdvancedApiary tileEntity;
    private final Map<Integer, BeeCached> cache = new HashMap<>();
    private boolean initialized = false;

    public BeesCache(TileAbstractAdvancedApiary tileAbstractAdvancedApiary) {
        this.tileEntity = tileAbstractAdvancedApiary;
    }
}
