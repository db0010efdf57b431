/*
 * Snapshot of one bee stack for the apiary's bee cache: the Forestry bee read from the stack and
 * whether it is a queen, both fixed when constructed.
 */
package ru.quateria.forestrytechnology.common.block.tile.apiary;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeType;
import forestry.api.apiculture.IBee;

import net.minecraft.item.ItemStack;

public class BeeCached {
    private final boolean queen;
    private final IBee bee;

    public BeeCached(ItemStack itemStack) {
        this.bee = BeeManager.beeRoot.getMember(itemStack);
        this.queen = BeeManager.beeRoot.isMember(itemStack, EnumBeeType.QUEEN.ordinal());
    }

    public boolean isQueen() {
        return queen;
    }

    public IBee getBee() {
        return bee;
    }
}
