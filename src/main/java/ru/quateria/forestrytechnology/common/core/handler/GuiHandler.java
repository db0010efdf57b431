/*
 * Builds the object Forge asks for when a GUI with a numeric ID is opened at a block: a container
 * on the server, and on the client a screen wrapped around a matching container. Both methods read
 * the tile entity at x, y, z and switch on the same IDs, 0 to 4 and 6 to 8. Each ID is tied to one
 * tile entity class, and the result is built only when the tile is an instance of that class.
 * Client and server objects are constructed from the same arguments, so both sides' containers are
 * made for the same player and block.
 */
package ru.quateria.forestrytechnology.common.core.handler;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedApiary;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCarpenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedCentrifuge;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedFermenter;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedSqueezer;
import ru.quateria.forestrytechnology.client.gui.GuiAdvancedStill;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedFermenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedStill;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiary;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedApiary;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedFermenter;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.core.container.ContainerAdvancedStill;

public class GuiHandler implements IGuiHandler {

	public GuiHandler() {
	}

	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// The lookup runs inside a lambda passed to Invoke.serverValue, and whatever that call
		// returns is handed back as the server element.
		return Invoke.serverValue(() -> {
			TileEntity tile = world.func_147438_o(x, y, z);
			// No case ends in break, so a failed instanceof check continues into the following
			// cases. For example, ID 0 with a TileAdvancedStill tile fails cases 0 to 3 and
			// returns a ContainerAdvancedStill at case 4. The method returns null only when no
			// later case matches.
			switch (ID) {
				case 0:
					if (tile instanceof TileAdvancedCentrifuge) {
						return new ContainerAdvancedCentrifuge(player, world, x, y, z);
					}
				case 1:
					if (tile instanceof TileAdvancedSqueezer) {
						return new ContainerAdvancedSqueezer(player, world, x, y, z);
					}
				case 2:
					if (tile instanceof TileAdvancedFermenter) {
						return new ContainerAdvancedFermenter(player, world, x, y, z);
					}
				case 3:
					if (tile instanceof TileAdvancedCarpenter) {
						// The carpenter container is built from player.field_71071_by and the cast
						// tile, not from the player, world and coordinates used by the other
						// cases.
						return new ContainerAdvancedCarpenter(player.field_71071_by, (TileAdvancedCarpenter) tile);
					}
				case 4:
					if (tile instanceof TileAdvancedStill) {
						return new ContainerAdvancedStill(player, world, x, y, z);
					}
				case 6:
					if (tile instanceof TileAdvancedApiary) {
						return new ContainerAdvancedApiary(player, world, x, y, z);
					}
				case 7:
					if (tile instanceof TileAdvancedApiarySecondLevel) {
						return new ContainerAdvancedApiarySecondLevel(player, world, x, y, z);
					}
				case 8:
					if (tile instanceof TileAdvancedApiaryThirdLevel) {
						return new ContainerAdvancedApiaryThirdLevel(player, world, x, y, z);
					}
			}
			return null;
		});
	}


	/**
	 * Runs on the client. Each screen gets a newly built container made with the same constructor
	 * arguments the server side passes for that ID.
	 */
	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		TileEntity tile = world.func_147438_o(x, y, z);

        // This switch falls through the same way as the server one: a tile that fails one check is
        // tested against each later case, and the method returns null only when none matches.
        switch (ID) {
            case 0:
                if (tile instanceof TileAdvancedCentrifuge) {
                    return new GuiAdvancedCentrifuge(new ContainerAdvancedCentrifuge(player, world, x, y, z));
                }
            case 1:
                if (tile instanceof TileAdvancedSqueezer) {
                    return new GuiAdvancedSqueezer(new ContainerAdvancedSqueezer(player, world, x, y, z));
                }
            case 2:
                if (tile instanceof TileAdvancedFermenter) {
                    return new GuiAdvancedFermenter(new ContainerAdvancedFermenter(player, world, x, y, z));
                }
            case 3:
                if (tile instanceof TileAdvancedCarpenter) {
                    // The carpenter screen takes the inventory field and the tile directly, with
                    // no container. The tile is fetched again from the same coordinates instead of
                    // reusing tile.
                    return new GuiAdvancedCarpenter(player.field_71071_by, (TileAdvancedCarpenter) world.func_147438_o(x, y, z));
                }
            case 4:
                if (tile instanceof TileAdvancedStill) {
                    return new GuiAdvancedStill(new ContainerAdvancedStill(player, world, x, y, z));
                }
            case 6:
                if (tile instanceof TileAdvancedApiary) {
                    return new GuiAdvancedApiary(new ContainerAdvancedApiary(player, world, x, y, z));
                }
            case 7:
                if (tile instanceof TileAdvancedApiarySecondLevel) {
                    return new GuiAdvancedApiarySecondLevel(new ContainerAdvancedApiarySecondLevel(player, world, x, y, z));
                }
            case 8:
                if (tile instanceof TileAdvancedApiaryThirdLevel) {
                    return new GuiAdvancedApiaryThirdLevel(new ContainerAdvancedApiaryThirdLevel(player, world, x, y, z));
                }
        }
		// Reached for IDs without a case, such as 5, or for a tile that matches none of the
		// remaining cases.
		return null;
	}
}
