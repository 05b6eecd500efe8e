// Stand-in for Sable's entry point: the sub-levels of each level and the lookups across them.
package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Sable {
	public static final Helper HELPER = new Helper();

	private Sable() {
	}

	public static final class Helper {
		private final Map<Level, List<SubLevel>> subLevels = new HashMap<>();

		public void add(Level level, SubLevel subLevel) {
			subLevels.computeIfAbsent(level, key -> new ArrayList<>()).add(subLevel);
		}

		/** The sub-level of the level whose box holds the plot position pos, else null. */
		public SubLevel getContaining(Level level, BlockPos pos) {
			for (SubLevel subLevel : subLevels.getOrDefault(level, List.of()))
				if (subLevel.holds(pos))
					return subLevel;
			return null;
		}

		/** A point in origin's plot is moved into the world first. */
		public <T> T runIncludingSubLevels(Level level, Vec3 point, boolean includeLevel, SubLevel origin,
				BiFunction<SubLevel, BlockPos, T> function) {
			Vec3 worldPoint = origin == null ? point : origin.move(point, 1);
			T result = includeLevel ? function.apply(null, BlockPos.containing(worldPoint)) : null;
			for (SubLevel subLevel : subLevels.getOrDefault(level, List.of())) {
				if (result != null)
					break;
				BlockPos plotPos = BlockPos.containing(subLevel.move(worldPoint, -1));
				if (subLevel.holds(plotPos))
					result = function.apply(subLevel, plotPos);
			}
			return result;
		}
	}
}
