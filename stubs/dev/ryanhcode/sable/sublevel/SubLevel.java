// Stand-in for Sable's sub-level: a box of blocks (min to max) in the plot area, shown in the world moved by offset.
package dev.ryanhcode.sable.sublevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record SubLevel(BlockPos min, BlockPos max, BlockPos offset) {
	public boolean holds(BlockPos pos) {
		return pos.x() >= min.x() && pos.y() >= min.y() && pos.z() >= min.z()
				&& pos.x() <= max.x() && pos.y() <= max.y() && pos.z() <= max.z();
	}

	/** By the offset into the world (sign 1) or back into the plot (sign -1). */
	public Vec3 move(Vec3 point, int sign) {
		return new Vec3(point.x() + sign * offset.x(), point.y() + sign * offset.y(), point.z() + sign * offset.z());
	}
}
