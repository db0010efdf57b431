// Stand-in for Minecraft 1.7.10's Block (host program, not rebuilt), with Forge's tile entity hooks: only the members this mod uses.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class Block {

    protected final Material field_149764_J;
    protected boolean field_149758_A;
    protected float field_149782_v;
    protected float field_149781_w;
    private String field_149770_b;
    protected String field_149768_d;
    private CreativeTabs field_149772_a;
    protected IIcon field_149761_L;

    protected Block(Material material) {
        this.field_149764_J = material;
    }

    /**
     * Sets only the hardness, while Minecraft's setter also raises the resistance to at least five
     * times the hardness.
     */
    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        return this;
    }

    public Block func_149752_b(float resistance) {
        this.field_149781_w = resistance * 3.0F;
        return this;
    }

    public Block func_149663_c(String name) {
        this.field_149770_b = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + field_149770_b;
    }

    public Block func_149658_d(String textureName) {
        this.field_149768_d = textureName;
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.field_149772_a = tab;
        return this;
    }

    public int func_149645_b() {
        return 0;
    }

    public boolean func_149686_d() {
        return true;
    }

    public boolean func_149662_c() {
        return true;
    }

    public int func_149692_a(int meta) {
        return 0;
    }

    public void func_149666_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public IIcon func_149691_a(int side, int meta) {
        return field_149761_L;
    }

    /**
     * Registers the texture name as set, so null when none was given, where Minecraft falls back
     * to a missing-icon name.
     */
    public void func_149651_a(IIconRegister register) {
        this.field_149761_L = register.func_94245_a(field_149768_d);
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    // breakBlock: called by the world when this block is replaced
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        if (hasTileEntity(meta)) {
            world.func_147475_p(x, y, z);
        }
    }

    // Forge: blocks that provide a tile entity
    public boolean hasTileEntity(int metadata) {
        return field_149758_A;
    }

    public TileEntity createTileEntity(World world, int metadata) {
        if (this instanceof ITileEntityProvider) {
            return ((ITileEntityProvider) this).func_149915_a(world, metadata);
        }
        return null;
    }
}
