/*
 * Defines a three-tier apiary block in which metadata 0–2 selects the tile entity, the top, side
 * and bottom icons, the creative-tab entries and the GUI id opened on use. A static string table
 * is filled at class load by three decoding helpers. The constructor uses that table for the
 * block's name and registration, and icon registration uses it for texture names. On removal,
 * drops gathered from a BaseTileEntity tile are scattered around the block before the superclass
 * handler runs.
 */
package ru.quateria.forestrytechnology.common.block;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.ForestryTechnology;
import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiary;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiarySecondLevel;
import ru.quateria.forestrytechnology.common.block.tile.apiary.TileAdvancedApiaryThirdLevel;
import ru.quateria.forestrytechnology.common.item.block.ItemBlockApiaryBase;

public class BlockAdvancedApiary extends BlockContainer implements  ITileEntityProvider{
    // Block name, registry name and texture names, stored encoded and decoded once on class load
    private static String[] strings;

    static {
        // Indices 0–1 feed the constructor and 2–10 feed icon registration. Filling the table in
        // the static block guarantees it is ready before any instance is built.
        strings = new String[11];
        strings[0] = decryptWithDigestKey("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = decryptWithDigestKey("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = xorDecode("", "");
        strings[7] = decryptWithDigestKey("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptDes("", "");
    }

    /**
     * Each face array is indexed by metadata. Its length of 3 matches the three tiers and also
     * bounds the creative-tab loop.
     */
    private final IIcon[] textureTop = new IIcon[3];
    private final IIcon[] textureSide = new IIcon[3];
    private final IIcon[] textureBottom = new IIcon[3];

    /**
     * Registration with GameRegistry happens inside the constructor, so every construction
     * attempts a registration under strings[1].
     */
    public BlockAdvancedApiary() {
        super(Material.field_151576_e);
        this.func_149711_c(2.5F);
        this.func_149752_b(25.0F);
        this.func_149663_c(strings[0]);
        this.func_149647_a(ForestryTechnology.creativeTab);
        GameRegistry.registerBlock(this, ItemBlockApiaryBase.class, strings[1]);
    }

    /**
     * Truncates the digest of the key to 8 bytes, the DES key length, and decrypts Base64 input as
     * UTF-8 text. Any exception prints a stack trace and returns null, which would leave a null
     * entry in strings.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes but passes the full digest as the key without truncating it. Failures
     * likewise return null.
     */
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at position index mod key
     * length, cycling the key. For example, 5 chars under a 2-char key use key chars 0,1,0,1,0.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    /**
     * Returns the metadata unchanged, so tier values 0–2 carry through wherever this result is
     * used.
     */
    public int func_149692_a(int meta) {
        return meta;
    }
    /**
     * Metadata 0, 1 and 2 give the first, second and third level tiles; any other value gives
     * null.
     */
    public TileEntity func_149915_a(World world, int metadata) {
        switch (metadata) {
            case 0:
                return new TileAdvancedApiary();
            case 1:
                return new TileAdvancedApiarySecondLevel();
            case 2:
                return new TileAdvancedApiaryThirdLevel();
            default:
                return null;
        }
    }

    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int meta) {
        // Side 1 maps to the top, side 0 to the bottom, and every other side to the side texture.
        // The meta value must be 0–2 because it indexes the three-element arrays directly.
        return side == 1 ? this.textureTop[meta] : (side == 0 ? this.textureBottom[meta] : this.textureSide[meta]);
    }

    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister register) {
        // Top icons use indices 2–4, side icons 5–7 and bottom icons 8–10, each triplet ordered by
        // tier.
        this.textureTop[0] = register.func_94245_a(strings[2]);
        this.textureTop[1] = register.func_94245_a(strings[3]);
        this.textureTop[2] = register.func_94245_a(strings[4]);
        this.textureSide[0] = register.func_94245_a(strings[5]);
        this.textureSide[1] = register.func_94245_a(strings[6]);
        this.textureSide[2] = register.func_94245_a(strings[7]);
        this.textureBottom[0] = register.func_94245_a(strings[8]);
        this.textureBottom[1] = register.func_94245_a(strings[9]);
        this.textureBottom[2] = register.func_94245_a(strings[10]);
    }

    @Override
    public void func_149666_a(Item item, CreativeTabs creativeTabs, List list) {
        // Adds one stack per tier, with damage values 0, 1 and 2.
        for (int i = 0; i < this.textureTop.length; i++) {
            list.add(new ItemStack(item, 1, i));
        }
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer entityPlayer, int side, float xOffset, float yOffset, float zOffset) {

        TileEntity tile = world.func_147438_o(x, y, z);
        // On the client, a sneaking player makes this return false; every other path returns true.
        if (world.field_72995_K) {
            if(entityPlayer.func_70093_af()) return false;
        }
        // The lambda passed to Invoke.server repeats both the client-side and sneak checks, so the
        // GUI opens only for a non-sneaking player when the world is not client-side.
        Invoke.server(() -> {
            if (!world.field_72995_K && !entityPlayer.func_70093_af()) {
                // The GUI id is 6 plus the block's metadata, so tiers 0, 1 and 2 open ids 6, 7 and
                // 8.
                entityPlayer.openGui(ForestryTechnology.getInstance(), 6 + world.func_72805_g(x, y, z), world, x, y, z);
            }
        });
        return true;
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        TileEntity te = world.func_147438_o(x,y,z);
        if(te instanceof BaseTileEntity) {
            List<ItemStack> drops = new ArrayList<>();
            ((BaseTileEntity) te).getDrops( world, x,y,z, drops);
            // Null and empty stacks are filtered out, and each remaining stack is copied before it
            // is spawned.
            drops.stream().filter(stack -> stack != null && stack.field_77994_a > 0).map(ItemStack::func_77946_l).forEach(stack -> {

                // Each coordinate adds a Gaussian sample with mean 0 and deviation 1 to a fixed
                // offset of 0.5, or 0.2 on z. For example, at x=10 a sample of 0.3 puts the item
                // at 10.8.
                EntityItem entityitem = new EntityItem(world, 0.5 + world.field_73012_v.nextGaussian() + x, 0.5 + world.field_73012_v.nextGaussian() + y, 0.2 + world.field_73012_v.nextGaussian() + z, stack);

                world.func_72838_d(entityitem);
            });

        }
        // The drops are read from the tile before the superclass handler runs.
        super.func_149749_a(world, x, y, z, block, meta);
    }
}
