/*
 * Builds the slot layout for the advanced carpenter's screen and routes clicks, shift-clicks and
 * crafting-grid changes to the tile or to Forestry helpers. The constructor adds slots in a fixed
 * order: player hotbar, main inventory, an 18-slot tile block, two filtered slots, an output, a
 * locked preview and a 3x3 crafting grid. That order fixes every container index. All positions
 * and indices come from the static layoutConstants table, filled at class load, and each
 * change-detection pass also pushes the tile's packet to listening server players.
 */
package ru.quateria.forestrytechnology.common.core.container;

import forestry.core.gui.IContainerCrafting;
import forestry.core.gui.slots.SlotCraftMatrix;
import forestry.core.gui.slots.SlotFiltered;
import forestry.core.gui.slots.SlotForestry;
import forestry.core.gui.slots.SlotLocked;
import forestry.core.gui.slots.SlotOutput;
import forestry.core.utils.SlotUtil;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;

public class ContainerAdvancedCarpenter extends Container implements IContainerCrafting {
	/**
	 * Every non-player slot is backed by one of this tile's inventories: the main inventory, its
	 * crafting inventory or its preview inventory.
	 */
	private final TileAdvancedCarpenter tile;

	/**
	 * Kept so the nine hotbar slots and the 27 main-inventory slots can be reached by position
	 * after construction.
	 */
	protected final Slot[] hotbarSlots;
	protected final Slot[] playerSlots;
	/**
	 * Number of nested func_75144_a calls currently running; the click handler refuses new ones
	 * once it reaches 200.
	 */
	private int slotClickCounter;

	public ContainerAdvancedCarpenter(InventoryPlayer player, TileAdvancedCarpenter carpenter) {
		tile = carpenter;
		// Both arrays must exist before bindPlayerInventory writes into them; swapping these steps
		// would throw a NullPointerException.
		hotbarSlots = new Slot[layoutConstants[0]];
		playerSlots = new Slot[layoutConstants[1]];
		// Player slots are added first, so the hotbar takes container indices 0–8 and the main
		// inventory 9–35, with main rows starting at y 123 and the hotbar at y 181.
		bindPlayerInventory(player, layoutConstants[2], layoutConstants[3]);

		// Two rows of nine tile slots with tile index 12 + i + j*9, covering 12..29 as container
		// indices 36..53; e.g. i=3, j=1 gives tile slot 24 at x 14+54=68, y 77+18=95.
		for(int j = layoutConstants[4]; isLessThan(j, layoutConstants[5]); j++) {
			for(int i = layoutConstants[4]; isLessThan(i, layoutConstants[0]); i++) {
				func_75146_a(new Slot(carpenter, layoutConstants[6] + i + j * layoutConstants[0],
						layoutConstants[7] + i * layoutConstants[8], layoutConstants[9] + j * layoutConstants[8]));
			}
		}

		// Filtered tile slots 11 (at 126,20) and 9 (at 89,20) become container indices 54 and 55.
		func_75146_a(
				new SlotFiltered(carpenter, layoutConstants[10], layoutConstants[11], layoutConstants[12]));
		func_75146_a(
				new SlotFiltered(carpenter, layoutConstants[0], layoutConstants[13], layoutConstants[12]));

		// Tile slot 10 is the output, container index 56.
		func_75146_a(
				new SlotOutput(carpenter, layoutConstants[14], layoutConstants[11], layoutConstants[15]));

		// Read-only view of slot 0 of the tile's separate preview inventory, container index 57.
		Slot preview = new SlotLocked(carpenter.getCraftPreviewInventory(), layoutConstants[4],
				layoutConstants[16], layoutConstants[17]);
		func_75146_a(preview);

		// 3x3 grid over the tile's crafting inventory with matrix index j + i*3 at x 14+j*18, y
		// 20+i*18, taking container indices 58..66.
		for(int i = layoutConstants[4]; isLessThan(i, layoutConstants[18]); i++) {
			for(int j = layoutConstants[4]; isLessThan(j, layoutConstants[18]); j++) {
				func_75146_a(new SlotCraftMatrix(this, carpenter.getCraftingInventory(),
						j + i * layoutConstants[18], layoutConstants[7] + j * layoutConstants[8],
						layoutConstants[12] + i * layoutConstants[8]));
			}
		}
	}

	@Override
	public void func_75142_b() {
		super.func_75142_b();

		// The superclass sync runs first; then one packet is built from the tile and the same
		// object is sent to each listener that is a server player, skipping other listener types.
		if(isNotNull(tile)) {
			Packet packet = tile.func_145844_m();
			Iterator iterator = field_75149_d.iterator();

			while(iterator.hasNext()) {
				Object iCrafting = iterator.next();

				if(iCrafting instanceof EntityPlayerMP) {
					EntityPlayerMP player = (EntityPlayerMP) iCrafting;
					player.field_71135_a.func_147359_a(packet);
				}
			}
		}
	}

	/**
	 * Ignores which inventory and slot changed and asks the tile to re-check its recipe.
	 */
	public void onCraftMatrixChanged(IInventory inventoryCrafting, int slot) {
		tile.checkRecipe();
	}

	/**
	 * Whether the player may keep using the screen is decided entirely by the tile.
	 */
	public boolean func_75145_c(EntityPlayer player) {
		return tile.func_70300_a(player);
	}

	/**
	 * Adds nine hotbar slots (player indices 0–8) at hotbarY, then three rows of nine (player
	 * indices 9–35) from inventoryY, 18 pixels apart from x 14; e.g. x=4, y=2 gives array index
	 * 22, player index 31, at (86, inventoryY+36).
	 */
	public void bindPlayerInventory(IInventory inventoryPlayer, int inventoryY, int hotbarY) {

		for(int x = layoutConstants[4]; isLessThan(x, layoutConstants[0]); x++) {
			hotbarSlots[x] = new Slot(inventoryPlayer, x, layoutConstants[7] + x * layoutConstants[8], hotbarY);
			func_75146_a(hotbarSlots[x]);
		}

		for(int y = layoutConstants[4]; isLessThan(y, layoutConstants[18]); y++) {
			for(int x = layoutConstants[4]; isLessThan(x, layoutConstants[0]); x++) {
				int slot = x + y * layoutConstants[0];
				playerSlots[slot] = new Slot(inventoryPlayer, slot + layoutConstants[0],
						layoutConstants[7] + x * layoutConstants[8], inventoryY + y * layoutConstants[8]);
				func_75146_a(playerSlots[slot]);
			}
		}
	}

	/**
	 * Shift-click movement is handled by SlotUtil over this container's slot list; final so
	 * subclasses cannot change it.
	 */
	public final ItemStack func_82846_b(EntityPlayer player, int slotIndex) {
		return SlotUtil.transferStackInSlot(field_75151_b, player, slotIndex);
	}

	@Override
	public ItemStack func_75144_a(int slot, int mouseButton, int modifier, EntityPlayer player) {
		// With modifier 2 and a button of 0–8, the container slot at 27 + button is looked up, and
		// a SlotLocked there makes the click return null before anything else runs.
		if(isEqual(modifier, layoutConstants[5]) && isNonNegative(mouseButton) && isLessThan(
				mouseButton, layoutConstants[0])) {
			Slot invSlot = func_75139_a(layoutConstants[1] + mouseButton);
			if(invSlot instanceof SlotLocked) return null;
		}

		// A negative index has no slot, so the phantom check is skipped.
		Slot clickedSlot = isNegative(slot) ? null : func_75139_a(slot);
		if(clickedSlot instanceof SlotForestry) {
			SlotForestry slotFF = (SlotForestry) clickedSlot;
			// Phantom slots bypass the normal click logic and the nesting cap.
			if(slotFF.isPhantom()) return SlotUtil.slotClickPhantom(slotFF,
					mouseButton, modifier, player);
		}

		// limits how deeply slot clicks may nest
		if(isAtLeast(slotClickCounter, layoutConstants[19])) return null;

		// Raised before the superclass call and lowered in finally, so an exception still restores
		// it; once 200 calls are active, further nested clicks return null.
		slotClickCounter += layoutConstants[20];
		try {
			return super.func_75144_a(slot, mouseButton, modifier, player);
		} finally {
			slotClickCounter -= layoutConstants[20];
		}
	}

	private static boolean isAtLeast(int left, int right) {
		return left >= right;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static boolean isEqual(int left, int right) {
		return left == right;
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	/**
	 * Entries serve several roles by position, e.g. [0]=9 is the row width, the hotbar size and a
	 * tile slot index.
	 */
	private static int[] layoutConstants;

	static {
		initConstants();
	}

	private static void initConstants() {
		// Needs 21 entries because indices up to 20 are read.
		layoutConstants = new int[21];
		layoutConstants[0] = 9;
		layoutConstants[1] = 27;
		layoutConstants[2] = 123;
		layoutConstants[3] = 181;
		layoutConstants[4] = 0;
		layoutConstants[5] = 2;
		layoutConstants[6] = 12;
		layoutConstants[7] = 14;
		layoutConstants[8] = 18;
		layoutConstants[9] = 77;
		layoutConstants[10] = 11;
		layoutConstants[11] = 126;
		layoutConstants[12] = 20;
		layoutConstants[13] = 89;
		layoutConstants[14] = 10;
		layoutConstants[15] = 56;
		layoutConstants[16] = 86;
		layoutConstants[17] = 51;
		layoutConstants[18] = 3;
		layoutConstants[19] = 200;
		layoutConstants[20] = 1;
	}
}
