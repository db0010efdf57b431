/*
 * Defines one block type with five machine variants, selected by metadata 0–4, each backed by its
 * own tile entity. The constructor reads its name, texture and registry name from a static string
 * table and registers itself with the game. Right-clicking can empty a held fluid container into a
 * carpenter tank through fillHandlerWithContainer and disposePlayerItem, then opens a GUI whose ID
 * is the metadata. Placing the block sets its orientation from the player's yaw, and a carpenter
 * also gets an owner. The static initializer must fill constants before strings, because
 * initStrings sizes and indexes its table through constants.
 */
package ru.quateria.forestrytechnology.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidHandler;

import ru.ralnerix.cutter.invoke.Invoke;
import ru.quateria.forestrytechnology.ForestryTechnology;
import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCarpenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedCentrifuge;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedFermenter;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedSqueezer;
import ru.quateria.forestrytechnology.common.block.tile.TileAdvancedStill;
import ru.quateria.forestrytechnology.common.item.block.ItemBlockBase;
import ru.quateria.forestrytechnology.common.lib.LibReference;

public class BlockAdvancedMachine extends BlockContainer implements ITileEntityProvider {
    private final IIcon[] textureTop = new IIcon[5];
    /**
     * Quadrant values produced by rotateAfterPlacement's yaw rounding, each matched to one
     * horizontal facing.
     */
    private static final int DOWN = 0x00;
    private static final int RIGHT = 0x01;
    private static final int UP = 0x02;
    private static final int LEFT = 0x03;

    public BlockAdvancedMachine() {
        super(Material.field_151576_e);
        this.func_149711_c(2.5F);
        this.func_149752_b(25.0F);
        // The strings table is already filled here, because class initialization, including the
        // static block below, finishes before any instance is built.
        this.func_149663_c(BlockAdvancedMachine.strings[0]);
        this.func_149658_d(BlockAdvancedMachine.strings[1]);

        this.func_149647_a(ForestryTechnology.creativeTab);
        // Registration is a side effect of construction, so building the block is enough to
        // register it under strings[2] with ItemBlockBase as its item class.
        GameRegistry.registerBlock(this, ItemBlockBase.class, BlockAdvancedMachine.strings[2]);
    }


    public int func_149645_b() {
        return LibReference.RenderMachineID;
    }

    public boolean func_149686_d() {
        return false;
    }

    /**
     * Returns the metadata unchanged, so the value passed in keeps its machine variant (0–4)
     * instead of collapsing to 0.
     */
    public int func_149692_a(int meta) {
        return meta;
    }

    public boolean func_149662_c() {
        return false;
    }

    /**
     * Metadata 0 to 4 map to centrifuge, squeezer, fermenter, carpenter and still. Any other value
     * gets no tile entity, so this range must stay in step with the five stacks listed below.
     */
    public TileEntity func_149915_a(World world, int meta) {
        switch (meta) {
            case 0:
                return new TileAdvancedCentrifuge();
            case 1:
                return new TileAdvancedSqueezer();
            case 2:
                return new TileAdvancedFermenter();
            case 3:
                return new TileAdvancedCarpenter();
            case 4:
                return new TileAdvancedStill();
            default:
                return null;
        }
    }


    @Override
    public void func_149666_a(Item item, CreativeTabs creativeTabs, List list) {
        // One stack per metadata value 0–4, the same range func_149915_a turns into tiles. A new
        // variant needs an entry in both places.
        list.add(new ItemStack(item, 1, 0));
        list.add(new ItemStack(item, 1, 1));
        list.add(new ItemStack(item, 1, 2));
        list.add(new ItemStack(item, 1, 3));
        list.add(new ItemStack(item, 1, 4));
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitVecX, float hitVecY, float hitVecZ) {
        TileEntity tile = world.func_147438_o(x, y, z);

        // On the client a sneaking click returns false and is not consumed. Every other click
        // reaches the lambda below and returns true.
        if (world.field_72995_K && player.func_70093_af()) {
            return false;
        }
        Invoke.server(() -> {
            if (tile instanceof TileAdvancedCarpenter) {
                TileAdvancedCarpenter tileCarpenter = (TileAdvancedCarpenter) tile;
                // The simulated fill (doFill false) must accept the container's whole amount
                // before any transfer. For example, a 1000 mB container against a tank with 600 mB
                // free gives 600, which is not 1000, so nothing happens.
                FluidStack liquid = FluidContainerRegistry.getFluidForFilledItem(player.func_71045_bC());

                if (liquid != null && tileCarpenter.fill(ForgeDirection.UNKNOWN, liquid, false) == liquid.amount)
                    fillHandlerWithContainer(world, tileCarpenter, player);
            }
            if (!world.field_72995_K && !player.func_70093_af()) {
                // The GUI ID passed is the block's metadata, so the GUI handler has to key on 0–4.
                // A sneaking player gets the fill attempt but no GUI.
                player.openGui(ForestryTechnology.getInstance(), world.func_72805_g(x, y, z), world, x, y, z);
            }
        });
        return true;
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entityLiving, ItemStack itemStack) {
        TileEntity tile = world.func_147438_o(x, y, z);
        // Only a carpenter gets an owner, taken from the player's profile, and only when the
        // world's remote flag is false.
        if (tile instanceof TileAdvancedCarpenter && !world.field_72995_K) {
            TileAdvancedCarpenter carpenter = (TileAdvancedCarpenter) tile;
            if (entityLiving instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) entityLiving;
                carpenter.getAccessHandler().setOwner(player.func_146103_bH());
                carpenter.rotateAfterPlacement(player, carpenter);
            }
        }
        // Separately, and on both sides, any BaseTileEntity is turned to face according to the
        // placer's yaw.
        if (tile instanceof BaseTileEntity)
            rotateAfterPlacement((EntityPlayer) entityLiving, (BaseTileEntity) tile);
    }

    public void rotateAfterPlacement(EntityPlayer entityPlayer, BaseTileEntity baseTileEntity) {
        // Yaw is scaled to quarter turns, rounded by adding 0.5 and flooring, then masked with 3
        // so negative yaws wrap. 90 gives floor(1.5)=1, which is EAST. 180 gives 2, which is
        // SOUTH. -90 gives floor(-0.5)=-1, and -1 & 3 = 3, which is WEST.
        int direction = MathHelper.func_76128_c((double) (entityPlayer.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
        if (direction == DOWN) baseTileEntity.setOrientation(ForgeDirection.NORTH);
        if (direction == RIGHT) baseTileEntity.setOrientation(ForgeDirection.EAST);
        if (direction == UP) baseTileEntity.setOrientation(ForgeDirection.SOUTH);
        if (direction == LEFT) baseTileEntity.setOrientation(ForgeDirection.WEST);
    }

    public static void fillHandlerWithContainer(World world, IFluidHandler fluidHandler, EntityPlayer player) {
        ItemStack itemStack = player.func_71045_bC();
        FluidStack liquid = FluidContainerRegistry.getFluidForFilledItem(itemStack);
        // Creative players skip the simulated full-amount check. The real fill then takes whatever
        // the handler accepts, while their held item stays untouched.
        if (liquid != null && (fluidHandler.fill(ForgeDirection.UNKNOWN, liquid, false) == liquid.amount || player.field_71075_bZ.field_75098_d)) {
            ItemStack origContainer = FluidContainerRegistry.drainFluidContainer(itemStack);
            // The item swap and the real fill happen only when the world's remote flag is false.
            // On the client only the lookup and the simulated check run.
            if (!world.field_72995_K) {
                if (!player.field_71075_bZ.field_75098_d && disposePlayerItem(player.func_71045_bC(), origContainer, player, true, true)) {
                    // Resends the open container so the client sees the swapped stack. The cast to
                    // EntityPlayerMP depends on this running on the server side.
                    player.field_71070_bA.func_75142_b();
                    ((EntityPlayerMP) player).func_71110_a(player.field_71070_bA, player.field_71070_bA.func_75138_a());
                }
                // The tank is filled only after the item has been handled. The earlier simulated
                // fill is what keeps this from taking less than the container held, except for
                // creative players.
                fluidHandler.fill(ForgeDirection.UNKNOWN, liquid, true);
            }
        }
    }

    /**
     * Replaces the held stack with resultStack and reports success. A null player or a creative
     * player gives true with no change. With objInInventory and a stack of at most one, the
     * current hotbar slot is cleared and resultStack is added to the inventory. Otherwise, with
     * emptyToResult, the stack shrinks by one, and a non-null result that does not fit is dropped
     * at the player. False comes back only when neither branch applies. For example, three filled
     * buckets become two, plus an empty bucket in the inventory or on the ground.
     */
    public static boolean disposePlayerItem(ItemStack stackInHand, ItemStack resultStack, EntityPlayer player, boolean emptyToResult, boolean objInInventory) {
        if (player != null) {
            if (!player.field_71075_bZ.field_75098_d) {
                if (objInInventory && stackInHand.field_77994_a <= 1) {
                    player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
                    player.field_71071_by.func_70441_a(resultStack);

                    return true;
                } else {
                    if (emptyToResult) {
                        --stackInHand.field_77994_a;

                        if (resultStack != null && !player.field_71071_by.func_70441_a(resultStack)) {
                            player.func_146097_a(resultStack, false, true);
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * strings holds the constructor's name, texture and registry name. constants supplies the
     * sizes, indices and parameters that the routines below use.
     */
    private static String[] strings;
    private static int[] constants;

    static {
        // constants must come first, because initStrings and both decoders read from it.
        BlockAdvancedMachine.initConstants();
        BlockAdvancedMachine.initStrings();
    }

    private static void initStrings() {
        // The size is constants[4], which is 3, and the slots filled are indices 0, 1 and 2,
        // exactly those the constructor reads.
        BlockAdvancedMachine.strings = new String[BlockAdvancedMachine.constants[4]];
        BlockAdvancedMachine.strings[BlockAdvancedMachine.constants[1]] = decryptXor("", "");
        BlockAdvancedMachine.strings[BlockAdvancedMachine.constants[2]] = decryptDes("", "");
        BlockAdvancedMachine.strings[BlockAdvancedMachine.constants[3]] = decryptDes("", "");
    }

    // Base64-decodes the data and XORs it with the key characters in turn
    private static String decryptXor(final String encoded, final String key) {
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Both counters start at constants[1], which is 0. The key index wraps modulo the key
        // length, so 5 data characters with a 2-character key use key characters 0, 1, 0, 1, 0.
        int keyIndex = BlockAdvancedMachine.constants[1];
        final char[] dataChars = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8).toCharArray();
        final int length = dataChars.length;
        int i = BlockAdvancedMachine.constants[1];
        while (lessThan(i, length)) {
            final char c = dataChars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 data with a DES key made from the first bytes of the key's digest
    private static String decryptDes(final String data, final String password) {
        try {
            // The password digest is cut or padded to constants[6], which is 8 bytes, the DES key
            // length.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), BlockAdvancedMachine.constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(BlockAdvancedMachine.constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initConstants() {
        (BlockAdvancedMachine.constants = new int[7])[0] = 5;
        BlockAdvancedMachine.constants[1] = 0;
        BlockAdvancedMachine.constants[2] = " ".length();
        BlockAdvancedMachine.constants[3] = "  ".length();
        BlockAdvancedMachine.constants[4] = "   ".length();
        BlockAdvancedMachine.constants[5] = (0x1E ^ 0x1A);
        BlockAdvancedMachine.constants[6] = 8;
    }

}
