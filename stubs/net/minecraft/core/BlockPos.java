// Stand-in for Minecraft's block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's BlockPos class, this is a record.
 */
public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(Vec3 point) {
		return new BlockPos((int) Math.floor(point.x()), (int) Math.floor(point.y()), (int) Math.floor(point.z()));
	}

	public Vec3 getCenter() {
		return new Vec3(x + 0.5, y + 0.5, z + 0.5);
	}
}
