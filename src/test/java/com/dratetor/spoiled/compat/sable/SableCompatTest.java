/*
 * Checks that findItemHandler finds a handler registered on the level, and finds one registered
 * inside a sub-level's plot whether asked by its world or its plot position. It also checks that
 * it finds nothing where no handler exists.
 */
package com.dratetor.spoiled.compat.sable;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class SableCompatTest {
	@Test
	void findsTheHandlerOnTheLevelAndInsideASubLevel() {
		Level level = new Level();
		IItemHandler onLevel = new IItemHandler() {
		};
		IItemHandler inSubLevel = new IItemHandler() {
		};
		BlockPos plotPos = new BlockPos(10_001, 64, 10_001);
		level.setCapability(Capabilities.ItemHandler.BLOCK, new BlockPos(1, 64, 1), onLevel);
		level.setCapability(Capabilities.ItemHandler.BLOCK, plotPos, inSubLevel);
		// The plot box 10000..10002 shows at 20..22 in the world.
		Sable.HELPER.add(level, new SubLevel(new BlockPos(10_000, 60, 10_000), new BlockPos(10_002, 66, 10_002), new BlockPos(-9_980, 0, -9_980)));

		assertSame(onLevel, SableCompat.findItemHandler(level, new BlockPos(1, 64, 1)));
		// World 21 minus the offset -9980 gives plot 10001, inside the box.
		assertSame(inSubLevel, SableCompat.findItemHandler(level, new BlockPos(21, 64, 21)));
		assertSame(inSubLevel, SableCompat.findItemHandler(level, plotPos));
		// World 5 lies at plot 9985, outside the box 10000..10002, and the level has nothing
		// registered at 5.
		assertNull(SableCompat.findItemHandler(level, new BlockPos(5, 64, 5)));
	}
}
