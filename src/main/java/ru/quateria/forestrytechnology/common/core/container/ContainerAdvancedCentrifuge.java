/*
 * Sets up the advanced centrifuge screen on top of BaseContainer: the player inventory is bound
 * with 95 and 153, then two square grids of restrictive tile slots sit side by side. Each
 * change-detection pass also pushes the tile's packet to watching server players. Grid size, tile
 * indices and positions all come from the static layoutConstants table filled at class load.
 */
package ru.quateria.forestrytechnology.common.core.container;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

import ru.quateria.forestrytechnology.common.core.container.slot.SlotRestrictive;

public class ContainerAdvancedCentrifuge extends BaseContainer {

	public ContainerAdvancedCentrifuge(EntityPlayer player, World world, int x, int y, int z) {
		super(player, world, x, y, z);

		bindPlayerInventory(player.field_71071_by, layoutConstants[0], layoutConstants[1]);

		// Left grid: tile index col + row*n, where n is layoutConstants[3], drawn from x 26, y 19
		// on an 18-pixel pitch.
		for(int row = layoutConstants[2]; isLessThan(row, layoutConstants[3]); row++) {
			for(int col = layoutConstants[2]; isLessThan(col, layoutConstants[3]); col++) {
				addSpecialSlot(new SlotRestrictive(this.getTe(),
						col + row * layoutConstants[3], layoutConstants[4] + col * layoutConstants[5],
						layoutConstants[6] + row * layoutConstants[5]));
			}
		}

		// The right grid reuses the rows' y positions but starts at x 110, and its tile indices
		// are offset by 9, so the grids stay distinct while the left one holds no more than nine
		// slots.
		for(int row = layoutConstants[2]; isLessThan(row, layoutConstants[3]); row++) {
			for(int col = layoutConstants[2]; isLessThan(col, layoutConstants[3]); col++) {
				addSpecialSlot(new SlotRestrictive(this.getTe(),
						layoutConstants[7] + col + row * layoutConstants[3],
						layoutConstants[8] + col * layoutConstants[5], layoutConstants[6] + row * layoutConstants[5]));
			}
		}
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	@Override
	public void func_75142_b() {
		super.func_75142_b();
		// With no tile nothing is sent; otherwise one packet is built and sent to each listener
		// that is a server player.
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

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static int[] layoutConstants;


	static {
		initConstants();
	}

	/**
	 * Needs nine entries because indices up to 8 are read in the constructor.
	 */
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
