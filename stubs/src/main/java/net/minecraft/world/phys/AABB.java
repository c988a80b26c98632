// Stand-in for Minecraft: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Corners are kept as given; Minecraft's constructor orders each min and max.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB expandTowards(final Vec3 by) {
        return new AABB(minX + Math.min(by.x, 0.0D), minY + Math.min(by.y, 0.0D), minZ + Math.min(by.z, 0.0D),
                maxX + Math.max(by.x, 0.0D), maxY + Math.max(by.y, 0.0D), maxZ + Math.max(by.z, 0.0D));
    }

    public AABB inflate(final double by) { return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by); }

    public boolean intersects(final AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ
                && maxZ > other.minZ;
    }
}
