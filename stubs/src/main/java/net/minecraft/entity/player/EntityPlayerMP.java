// Stand-in for Minecraft 1.7.10's EntityPlayerMP (host program, not rebuilt): only the members this mod uses.
package net.minecraft.entity.player;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer implements ICrafting {

    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer();

    public EntityPlayerMP(World world, GameProfile profile) {
        super(world, profile);
    }

    // FML's open-GUI message: the server opens the container, then the client's own player opens the screen in its world
    @Override
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Container before = field_71070_bA;
        super.openGui(mod, id, world, x, y, z);
        EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
        if (field_71070_bA != before && client != null && client.field_70170_p.field_72995_K) {
            client.openGui(mod, id, client.field_70170_p, x, y, z);
        }
    }

    // Sending to the client: nothing is looped back.
    @Override
    public void func_71110_a(Container container, List list) {
    }

    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack) {
    }
}
