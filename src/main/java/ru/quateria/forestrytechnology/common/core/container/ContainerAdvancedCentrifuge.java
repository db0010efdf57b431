package ru.quateria.forestrytechnology.common.core.container;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.core.container.slot.SlotRestrictive;

/**
 * Centrifuge container with two 3x3 restrictive grids of tile slots, added after the player
 * inventory.
 */
public class ContainerAdvancedCentrifuge extends BaseContainer {

	public ContainerAdvancedCentrifuge(EntityPlayer player, World world, int x, int y, int z) {
		super(player, world, x, y, z);

		bindPlayerInventory(player.field_71071_by, layoutConstants[0], layoutConstants[1]);

		// First grid: tile indices 0-8, x = 26 + col*18, y = 19 + row*18. For example, col 2, row
		// 1 gives index 5 at (62, 37).
		for(int y1 = layoutConstants[2]; isLessThan(y1, layoutConstants[3]); y1++) {
			for(int x1 = layoutConstants[2]; isLessThan(x1, layoutConstants[3]); x1++) {
				addSpecialSlot(new SlotRestrictive(this.getTe(),
						x1 + y1 * layoutConstants[3], layoutConstants[4] + x1 * layoutConstants[5],
						layoutConstants[6] + y1 * layoutConstants[5]));
			}
		}

		// Second grid: tile indices 9-17, with the same rows shifted to x = 110. The same cell
		// gives index 14 at (146, 37).
		for(int y1 = layoutConstants[2]; isLessThan(y1, layoutConstants[3]); y1++) {
			for(int x1 = layoutConstants[2]; isLessThan(x1, layoutConstants[3]); x1++) {
				addSpecialSlot(new SlotRestrictive(this.getTe(),
						layoutConstants[7] + x1 + y1 * layoutConstants[3],
						layoutConstants[8] + x1 * layoutConstants[5], layoutConstants[6] + y1 * layoutConstants[5]));
			}
		}
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	@Override
	public void func_75142_b() {
		super.func_75142_b();
		// Nothing is sent while getTe() is null. Otherwise each server-side listener gets the
		// tile's packet on every call.
		if(isNotNull(this.getTe())) {
			Packet packet = this.getTe().func_145844_m();

			Iterator iterator = this.field_75149_d.iterator();
			while(isTrue(iterator.hasNext() ? 1 : 0)) {
				Object iCrafting = iterator.next();

				if(isTrue(iCrafting instanceof EntityPlayerMP ? 1 : 0)) {
					EntityPlayerMP player = (EntityPlayerMP) iCrafting;
					player.field_71135_a.func_147359_a(packet);
				}
			}
		}
	}

	private static boolean isTrue(int value) {
		return value != 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static int[] layoutConstants;


	static {
		initConstants();
	}

	private static void initConstants() {
		layoutConstants = new int[9];
		layoutConstants[0] = 95;
		layoutConstants[1] = 153;
		layoutConstants[2] = 0;
		layoutConstants[3] = "   ".length();
		layoutConstants[4] = 26;
		layoutConstants[5] = 18;
		layoutConstants[6] = 19;
		layoutConstants[7] = 9;
		layoutConstants[8] = 110;
	}
}
