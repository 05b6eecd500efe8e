package com.dratetor.spoiled.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and writes the spoil data that a food stack carries in its tag.
 */
public final class SpoilHelper {
	private static final String SPOIL_TIMER = "spoiled:SpoilTimer";
	private static final String SPOIL_MAX_TIME = "spoiled:SpoilMaxTime";

	private SpoilHelper() {
	}

	public static boolean isFood(ItemStack stack) {
		return stack.m_41614_();
	}

	/**
	 * The getters answer 0 where the stack holds no such value.
	 */
	public static int getSpoilTime(ItemStack stack) {
		return getInt(stack, SPOIL_TIMER);
	}

	public static int getMaxSpoilTime(ItemStack stack) {
		return getInt(stack, SPOIL_MAX_TIME);
	}

	public static boolean isSpoiling(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag != null && tag.m_128441_(SPOIL_TIMER);
	}

	/**
	 * A time of 0 or below makes the stack fresh again.
	 */
	public static void setSpoilData(ItemStack stack, int time, int maxTime) {
		if (time <= 0) {
			stack.m_41749_(SPOIL_TIMER);
			stack.m_41749_(SPOIL_MAX_TIME);
			return;
		}
		CompoundTag tag = stack.m_41784_();
		tag.m_128405_(SPOIL_TIMER, time);
		if (maxTime > 0)
			tag.m_128405_(SPOIL_MAX_TIME, maxTime);
	}

	private static int getInt(ItemStack stack, String key) {
		CompoundTag tag = stack.m_41783_();
		return tag == null ? 0 : tag.m_128451_(key);
	}
}
