// Stand-in for Minecraft 1.7.10's World (host program, not rebuilt): holds blocks, metadata and tile entities, and ticks tiles.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.biome.BiomeGenBase;

public class World implements IBlockAccess {

    public final boolean field_72995_K;
    public Random field_73012_v = new Random();
    public final WorldProvider field_73011_w = new WorldProvider();
    public List field_72996_f = new ArrayList();
    public List field_73010_i = new ArrayList();
    // host hook: the biome every position of this world lies in
    public BiomeGenBase biome = BiomeGenBase.field_76772_c;

    private final Map<ChunkCoordinates, Block> blocks = new HashMap<ChunkCoordinates, Block>();
    private final Map<ChunkCoordinates, Integer> metadata = new HashMap<ChunkCoordinates, Integer>();
    private final Map<ChunkCoordinates, TileEntity> tiles = new LinkedHashMap<ChunkCoordinates, TileEntity>();

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(new ChunkCoordinates(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        Integer meta = metadata.get(new ChunkCoordinates(x, y, z));
        return meta == null ? 0 : meta;
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        return tiles.get(new ChunkCoordinates(x, y, z));
    }

    /**
     * Always true here, while the game checks that the position's chunk is loaded.
     */
    public boolean func_72899_e(int x, int y, int z) {
        return true;
    }

    // setBlock: the old block's breakBlock runs, then the new block's tile entity is created
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        ChunkCoordinates pos = new ChunkCoordinates(x, y, z);
        Block old = func_147439_a(x, y, z);
        int oldMeta = func_72805_g(x, y, z);
        blocks.put(pos, block);
        metadata.put(pos, meta);
        if (old != block) {
            old.func_149749_a(this, x, y, z, old, oldMeta);
            func_147475_p(x, y, z);
        }
        if (block.hasTileEntity(meta) && func_147438_o(x, y, z) == null) {
            TileEntity tile = block.createTileEntity(this, meta);
            if (tile != null) {
                func_147455_a(x, y, z, tile);
            }
        }
        return true;
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    // setTileEntity: the tile gets this world and the position
    public void func_147455_a(int x, int y, int z, TileEntity tile) {
        ChunkCoordinates pos = new ChunkCoordinates(x, y, z);
        TileEntity old = tiles.remove(pos);
        if (old != null && old != tile) {
            old.func_145843_s();
        }
        tile.func_145834_a(this);
        tile.field_145851_c = x;
        tile.field_145848_d = y;
        tile.field_145849_e = z;
        tile.func_145829_t();
        tiles.put(pos, tile);
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity tile = tiles.remove(new ChunkCoordinates(x, y, z));
        if (tile != null) {
            tile.func_145843_s();
        }
    }

    // updateEntities: ticks every tile entity once
    public void func_72939_s() {
        for (TileEntity tile : new ArrayList<TileEntity>(tiles.values())) {
            if (!tile.func_145837_r()) {
                tile.func_145845_h();
            }
        }
    }

    public boolean func_72838_d(Entity entity) {
        field_72996_f.add(entity);
        return true;
    }

    /**
     * Empty in this stub, as are the next two methods. The game uses these to tell neighbouring
     * blocks of a change and to queue a resend to clients.
     */
    public void func_147459_d(int x, int y, int z, Block block) {
    }

    public void func_147479_m(int x, int y, int z) {
    }

    public void func_147476_b(int x, int y, int z, TileEntity tile) {
    }

    // Forge: the biome at a position
    public BiomeGenBase getBiomeGenForCoordsBody(int x, int z) {
        return biome;
    }
}
