package ru.quateria.forestrytechnology.common.block.tile.apiary;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class BeesCache {
    private final TileAbstractAdvancedApiary tileEntity;
    private final Map<Integer, BeeCached> cache = new HashMap<>();
    private boolean initialized = false;

    public BeesCache(TileAbstractAdvancedApiary tileAbstractAdvancedApiary) {
        this.tileEntity = tileAbstractAdvancedApiary;
    }

    /** Caches the bee of a bee slot's new stack, or forgets the slot's bee when the stack is no princess or queen. */
    public void update(int slot, ItemStack stack) {
        if (slot >= tileEntity.getSlotEndBee()) {
            return;
        }
        if (tileEntity.isPrincessOrQueen(stack)) {
            cache.put(slot, new BeeCached(stack));
        } else {
            cache.remove(slot);
        }
    }

    /** The cached bees; filled once from all bee slots on first use, since slots loaded from NBT bypass the hook. */
    public Collection<BeeCached> getBees() {
        if (!initialized) {
            for (int slot = 0; slot < tileEntity.getSlotEndBee(); slot++) {
                update(slot, tileEntity.func_70301_a(slot));
            }
            initialized = true;
        }
        return cache.values();
    }
}
