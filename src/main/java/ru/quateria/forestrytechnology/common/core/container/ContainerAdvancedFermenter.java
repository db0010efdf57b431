/*
 * Builds the advanced fermenter screen on BaseContainer: the player inventory is bound with 95 and
 * 153, and just two restrictive slots are added for the tile. On each change-detection pass the
 * tile's packet is sent to every listener that is a server player.
 */
package ru.quateria.forestrytechnology.common.core.container;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.core.container.slot.SlotRestrictive;

public class ContainerAdvancedFermenter extends BaseContainer {

	public ContainerAdvancedFermenter(EntityPlayer player, World world, int x, int y, int z) {
		super(player, world, x, y, z);

		bindPlayerInventory(player.field_71071_by, layoutConstants[0], layoutConstants[1]);

		// Tile slot 0 (0 & 1 evaluates to 0), placed at x 91, y 20.
		this.addSpecialSlot(new SlotRestrictive(this.getTe(), layoutConstants[2],
				layoutConstants[3], layoutConstants[4])
				);
		// Tile slot 1 at x 81; its y comes from the computed entry layoutConstants[7].
		this.addSpecialSlot(new SlotRestrictive(this.getTe(), layoutConstants[5],
				layoutConstants[6], layoutConstants[7])
				);

	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	@Override
	public void func_75142_b() {
		super.func_75142_b();
		// With no tile the broadcast is skipped; otherwise the same packet object goes to each
		// server-player listener.
		if(isNotNull(this.getTe())) {
			Packet packet = this.getTe().func_145844_m();

			Iterator iterator = this.field_75149_d.iterator();
			while(iterator.hasNext()) {
				Object iCrafting = iterator.next();

				if(iCrafting instanceof EntityPlayerMP) {
					EntityPlayerMP player = (EntityPlayerMP) iCrafting;
					player.field_71135_a.func_147359_a(packet);
				}
			}
		}
	}

	private static int[] layoutConstants;


	static {
		initConstants();
	}

	private static void initConstants() {
		// Sized to cover index 7, the highest index the constructor reads.
		layoutConstants = new int[8];
		layoutConstants[0] = 95;
		layoutConstants[1] = 153;
		layoutConstants[2] = 0 & 1;
		layoutConstants[3] = 91;
		layoutConstants[4] = 20;
		layoutConstants[5] = 1;
		layoutConstants[6] = 81;
		layoutConstants[7] = 157 + 29 - 58 + 74 ^ 93 + 207 - 75 + 27;
	}

}
