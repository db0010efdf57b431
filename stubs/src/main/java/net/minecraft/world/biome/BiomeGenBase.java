// Stand-in for Minecraft 1.7.10's BiomeGenBase (host program, not rebuilt): only the members this mod uses.
package net.minecraft.world.biome;

public class BiomeGenBase {

    public static final BiomeGenBase field_76772_c = new BiomeGenBase(1).func_76732_a(0.8F, 0.4F);

    public final int field_76756_M;
    public float field_76750_F = 0.5F;
    public float field_76751_G = 0.5F;

    public BiomeGenBase(int id) {
        this.field_76756_M = id;
    }

    // setTemperatureRainfall
    public BiomeGenBase func_76732_a(float temperature, float rainfall) {
        this.field_76750_F = temperature;
        this.field_76751_G = rainfall;
        return this;
    }

    // getFloatTemperature at a position
    public float func_150564_a(int x, int y, int z) {
        return field_76750_F;
    }
}
