// Stand-in for Minecraft: a vector of three doubles.
package net.minecraft.world.phys;

/**
 * No equals here, so vectors compare by identity; Minecraft's Vec3 compares the three components.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(final double x, final double y, final double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 add(final double dx, final double dy, final double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(final Vec3 other) { return add(other.x, other.y, other.z); }
    public Vec3 subtract(final Vec3 other) { return add(-other.x, -other.y, -other.z); }
    public Vec3 scale(final double factor) { return new Vec3(x * factor, y * factor, z * factor); }
    public double dot(final Vec3 other) { return x * other.x + y * other.y + z * other.z; }
    public double lengthSqr() { return dot(this); }
    public Vec3 normalize() { return lengthSqr() < 1.0E-10D ? ZERO : scale(1.0D / Math.sqrt(lengthSqr())); }
}
