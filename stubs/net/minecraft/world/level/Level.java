// Stand-in for Minecraft's level with NeoForge's block capability lookup; no blocks, only what they expose.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
	private final Map<BlockCapability<?, ?>, Map<BlockPos, Object>> exposed = new HashMap<>();

	/** What a block registered for the capability would expose at pos. */
	public <T> void setCapability(BlockCapability<T, ?> capability, BlockPos pos, T value) {
		exposed.computeIfAbsent(capability, key -> new HashMap<>()).put(pos, value);
	}

	@SuppressWarnings("unchecked")
	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return (T) exposed.getOrDefault(capability, Map.of()).get(pos);
	}
}
