package ru.quateria.forestrytechnology.client.render.block;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

import ru.quateria.forestrytechnology.common.block.tile.BaseTileEntity;
import ru.quateria.forestrytechnology.common.block.tile.TileAbstractCarpenter;
import ru.quateria.forestrytechnology.common.lib.LibReference;

// Draws a machine in the world with its texture, turned to the way the machine faces.
public class RenderAdvancedMachine extends TileEntitySpecialRenderer {
    // The six faces of a block-sized cube around its centre (down, up, north, south, west, east): each face's corners as
    // x, y, z signs, counter-clockwise seen from outside; the texture's corners U/V are laid on them in that order.
    private static final int[][] FACES = {
            {-1, -1, 1, -1, -1, -1, 1, -1, -1, 1, -1, 1},
            {1, 1, 1, 1, 1, -1, -1, 1, -1, -1, 1, 1},
            {-1, 1, -1, 1, 1, -1, 1, -1, -1, -1, -1, -1},
            {-1, 1, 1, -1, -1, 1, 1, -1, 1, 1, 1, 1},
            {-1, 1, 1, -1, 1, -1, -1, -1, -1, -1, -1, 1},
            {1, -1, 1, 1, -1, -1, 1, 1, -1, 1, 1, 1}};
    private static final double[] U = {0.0D, 1.0D, 1.0D, 0.0D};
    private static final double[] V = {0.0D, 0.0D, 1.0D, 1.0D};

    private final ResourceLocation texture;

    public RenderAdvancedMachine(String texture) {
        this.texture = new ResourceLocation(LibReference.MOD_ID, texture);
    }

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks) {
        ForgeDirection orientation = ForgeDirection.WEST;
        if (tile instanceof BaseTileEntity) {
            orientation = ((BaseTileEntity) tile).getOrientation();
        } else if (tile instanceof TileAbstractCarpenter) {
            orientation = ((TileAbstractCarpenter) tile).getOrientation();
        }
        GL11.glPushMatrix();
        GL11.glTranslated(x + 0.5D, y + 0.5D, z + 0.5D);
        GL11.glRotatef(getAngle(orientation), 0.0F, 1.0F, 0.0F);
        func_147499_a(texture);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        for (int[] face : FACES) {
            for (int corner = 0; corner < 4; corner++) {
                tessellator.func_78374_a(face[corner * 3] * 0.5D, face[corner * 3 + 1] * 0.5D, face[corner * 3 + 2] * 0.5D, U[corner], V[corner]);
            }
        }
        tessellator.func_78381_a();
        GL11.glPopMatrix();
    }

    private static float getAngle(ForgeDirection orientation) {
        switch (orientation) {
            case NORTH:
                return 180.0F;
            case EAST:
                return 90.0F;
            case WEST:
                return -90.0F;
            default:
                return 0.0F;
        }
    }
}
