package com.dratetor.spoiled.config;

/**
 * The config values that the spoil code reads.
 */
public final class SpoiledConfigCache {
	/** Whether alike food stacks get one spoil timer and are merged. */
	public static boolean autoMergeFood = true;
	/** How far apart, in percent of the max spoil time, timers may lie and still be evened out. */
	public static int mergeTolerance = 5;

	private SpoiledConfigCache() {
	}
}
