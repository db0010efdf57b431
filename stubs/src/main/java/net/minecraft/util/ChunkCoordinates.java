// Stand-in for Minecraft 1.7.10's ChunkCoordinates (host program, not rebuilt): only the members this mod uses.
package net.minecraft.util;

public class ChunkCoordinates {

    public int field_71574_a;
    public int field_71572_b;
    public int field_71573_c;

    public ChunkCoordinates(int x, int y, int z) {
        this.field_71574_a = x;
        this.field_71572_b = y;
        this.field_71573_c = z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChunkCoordinates)) {
            return false;
        }
        ChunkCoordinates c = (ChunkCoordinates) o;
        return field_71574_a == c.field_71574_a && field_71572_b == c.field_71572_b && field_71573_c == c.field_71573_c;
    }

    @Override
    public int hashCode() {
        // Unlike the game's formula, though equal coordinates still hash alike.
        return (field_71574_a * 31 + field_71572_b) * 31 + field_71573_c;
    }
}
