// Small working replacement for Forestry's IBeeHousing: only the members this mod uses.
package forestry.api.apiculture;

import com.mojang.authlib.GameProfile;
import forestry.api.core.IErrorLogic;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

public interface IBeeHousing {
    Iterable<IBeeModifier> getBeeModifiers();

    Iterable<IBeeListener> getBeeListeners();

    IBeeHousingInventory getBeeInventory();

    IBeekeepingLogic getBeekeepingLogic();

    IErrorLogic getErrorLogic();

    BiomeGenBase getBiome();

    GameProfile getOwner();

    World getWorld();

    int getBlockLightValue();

    boolean canBlockSeeTheSky();

    ChunkCoordinates getCoordinates();

    Vec3 getBeeFXCoordinates();
}
