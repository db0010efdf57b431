// Stand-in for Minecraft 1.7.10's EntityPlayer (host program, not rebuilt), with Forge's openGui: only the members this mod uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {

    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final GameProfile field_146106_i;

    // a player made in a world is in its player list
    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        world.field_73010_i.add(this);
        this.field_146106_i = profile;
        this.field_71069_bz = new ContainerPlayer(field_71071_by);
        this.field_71070_bA = field_71069_bz;
    }

    public GameProfile func_146103_bH() {
        return field_146106_i;
    }

    public ItemStack func_71045_bC() {
        return field_71071_by.func_70448_g();
    }

    // closeScreen: back to the player's own inventory container
    public void func_71053_j() {
        this.field_71070_bA = field_71069_bz;
    }

    // dropPlayerItemWithRandomChoice: spawns the stack at the player's position
    public EntityItem func_146097_a(ItemStack stack, boolean randomly, boolean thrown) {
        if (stack == null) {
            return null;
        }
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    // Forge/FML: opens the mod's GUI through the IGuiHandler registered for it
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) {
            return;
        }
        if (!world.field_72995_K) {
            Object element = handler.getServerGuiElement(id, this, world, x, y, z);
            if (element instanceof Container) {
                this.field_71070_bA = (Container) element;
                if (this instanceof EntityPlayerMP) {
                    ((Container) element).func_75132_a((EntityPlayerMP) this);
                }
            }
        } else {
            Object element = handler.getClientGuiElement(id, this, world, x, y, z);
            if (element instanceof GuiScreen) {
                Minecraft.func_71410_x().func_147108_a((GuiScreen) element);
            }
        }
    }
}
