/*
 * Looks up an item-handler capability for a block position through the Sable helper, which is
 * given the position's containing sub-level and its center point.
 */
package com.dratetor.spoiled.compat.sable;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("UnstableApiUsage")
public class SableCompat {

	@Nullable
	public static IItemHandler findItemHandler(Level level, BlockPos blockPos) {
		SubLevel subLevel = Sable.HELPER.getContaining(level, blockPos);
		// The lambda ignores the candidate sub-level and queries the level at each candidate
		// position with a null side; whatever the helper returns is passed straight back, so
		// callers must handle null.
		return Sable.HELPER.runIncludingSubLevels(level, blockPos.getCenter(), true, subLevel,
				(candidateSubLevel, candidatePos) -> level.getCapability(Capabilities.ItemHandler.BLOCK, candidatePos, null));
	}

}
