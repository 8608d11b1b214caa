// Stand-in of Minecraft 26.1's Vec3, written from this mod's calls.
package net.minecraft.world.phys;

public final class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double horizontalDistanceSqr() { return x * x + z * z; }

    public double lengthSqr() { return x * x + y * y + z * z; }
}
