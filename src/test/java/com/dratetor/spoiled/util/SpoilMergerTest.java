/*
 * Exercises SpoilMerger through a Container and through a SlotAccess over an array, checking when
 * food stacks are merged or only given a shared timer. Each case sets timers and max times with
 * SpoilHelper, runs normalise or reconcile, then reads counts and timers back. The tolerance and
 * the merge switch come from SpoiledConfigCache, which is shared static state.
 */
package com.dratetor.spoiled.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratetor.spoiled.config.SpoiledConfigCache;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SpoilMergerTest {
	private static final Item FOOD = new Item(64, true);

	// A max spoil time of 2400 at the default 5 percent gives a tolerance of 120 ticks.
	private static ItemStack food(int count, int timer) {
		return stack(FOOD, count, timer, 2400);
	}

	private static ItemStack stack(Item item, int count, int timer, int maxTime) {
		ItemStack stack = new ItemStack(item, count);
		SpoilHelper.setSpoilData(stack, timer, maxTime);
		return stack;
	}

	/**
	 * Writes from the merger land in the array itself, so the test inspects the array afterwards.
	 */
	private static SpoilMerger.SlotAccess slots(ItemStack[] items) {
		return new SpoilMerger.SlotAccess() {
			@Override
			public int size() {
				return items.length;
			}

			@Override
			public ItemStack get(int slot) {
				return items[slot];
			}

			@Override
			public void set(int slot, ItemStack stack) {
				items[slot] = stack;
			}
		};
	}

	@Test
	void normaliseContainerMergesCloseStacksAtTheirWeightedTimer() {
		// 1000 and 1080 lie within 120, and their count-weighted mean is (10*1000 + 30*1080)/40 =
		// 42400/40 = 1060. The stack at 2000 is 920 away and stays.
		Container container = new Container(food(10, 1000), food(30, 1080), food(5, 2000));
		assertTrue(SpoilMerger.normalise(container));
		assertEquals(40, container.m_8020_(0).m_41613_());
		assertEquals(1060, SpoilHelper.getSpoilTime(container.m_8020_(0)));
		assertSame(ItemStack.f_41583_, container.m_8020_(1));
		assertEquals(2000, SpoilHelper.getSpoilTime(container.m_8020_(2)));
	}

	@Test
	void normaliseSlotRangeLeavesSlotsOutsideIt() {
		// The range 1 to 3 covers slots 1 and 2 only, so slot 0 keeps its 10 despite sharing a
		// timer with slot 1.
		ItemStack[] items = {food(10, 1000), food(10, 1000), food(10, 1050)};
		assertTrue(SpoilMerger.normalise(slots(items), 1, 3));
		assertEquals(10, items[0].m_41613_());
		assertEquals(20, items[1].m_41613_());
		assertSame(ItemStack.f_41583_, items[2]);
	}

	@Test
	void reconcileEvensTimersAndKeepsCounts() {
		// Unlike normalise, reconcile gives both stacks the weighted timer 1060 but moves no
		// items.
		ItemStack[] items = {food(10, 1000), food(30, 1080)};
		assertTrue(SpoilMerger.reconcile(slots(items), 0, 2));
		assertEquals(10, items[0].m_41613_());
		assertEquals(30, items[1].m_41613_());
		assertEquals(1060, SpoilHelper.getSpoilTime(items[0]));
		assertEquals(1060, SpoilHelper.getSpoilTime(items[1]));
	}

	@Test
	void sameApartFromSpoilIgnoresOnlyTheSpoilKeys() {
		ItemStack a = food(1, 100);
		ItemStack b = stack(FOOD, 1, 900, 1200);
		a.m_41784_().m_128405_("colour", 1);
		b.m_41784_().m_128405_("colour", 1);
		assertTrue(SpoilMerger.sameApartFromSpoil(a, b));
		b.m_41784_().m_128405_("colour", 2);
		assertFalse(SpoilMerger.sameApartFromSpoil(a, b));
	}

	@Test
	void autoMergeOffTouchesNothing() {
		// The flag is shared by every test, so it is restored in finally even when an assertion
		// fails.
		SpoiledConfigCache.autoMergeFood = false;
		try {
			ItemStack[] items = {food(10, 1000), food(30, 1080)};
			assertFalse(SpoilMerger.normalise(new Container(items)));
			assertFalse(SpoilMerger.reconcile(slots(items), 0, 2));
			assertEquals(10, items[0].m_41613_());
		} finally {
			SpoiledConfigCache.autoMergeFood = true;
		}
	}

	@Test
	void runNeverSpansMoreThanToleranceFromItsLowestTimer() {
		// 1000 and 1120 lie exactly 120 apart and join at (1000+1120)/2 = 1060. 1121 is 121 above
		// the run's lowest timer, so it stays apart although it is 1 from 1120.
		ItemStack[] items = {food(1, 1000), food(1, 1120), food(1, 1121)};
		SpoilMerger.reconcile(slots(items), 0, 3);
		assertEquals(1060, SpoilHelper.getSpoilTime(items[0]));
		assertEquals(1060, SpoilHelper.getSpoilTime(items[1]));
		assertEquals(1121, SpoilHelper.getSpoilTime(items[2]));
	}

	@Test
	void runWithinToleranceOfZeroUnifiesAtItsLowestTimer() {
		// 50 and 100 both lie within 120 of zero, so the run takes its lowest timer, 50, not the
		// weighted mean.
		ItemStack[] started = {food(1, 50), food(3, 100)};
		SpoilMerger.reconcile(slots(started), 0, 2);
		assertEquals(50, SpoilHelper.getSpoilTime(started[1]));
		// A fresh stack reads as timer 0, so the run unifies at 0. Setting time 0 removes both
		// spoil keys, and the then-empty tag goes too.
		ItemStack[] withFresh = {new ItemStack(FOOD, 1), food(3, 100)};
		assertTrue(SpoilMerger.reconcile(slots(withFresh), 0, 2));
		assertFalse(SpoilHelper.isSpoiling(withFresh[1]));
		assertNull(withFresh[1].m_41783_());
	}

	@Test
	void maxTimeZeroJoinsAGroupButDifferentMaxTimesDoNot() {
		// Max time 0 stores no max key, so that stack reads 0 and groups with the 2400 one. The
		// 1200 stack has a different max time and stays apart.
		Container container = new Container(stack(FOOD, 10, 1000, 0), food(10, 1000), stack(FOOD, 10, 1000, 1200));
		assertTrue(SpoilMerger.normalise(container));
		assertEquals(20, container.m_8020_(0).m_41613_());
		assertSame(ItemStack.f_41583_, container.m_8020_(1));
		assertEquals(10, container.m_8020_(2).m_41613_());
	}

	@Test
	void nonFoodAndUnstackableStacksAreLeftAlone() {
		Item stone = new Item(64, false);
		// Stone is not edible, so equal timers still do not merge.
		Container stones = new Container(stack(stone, 10, 1000, 2400), stack(stone, 10, 1000, 2400));
		assertFalse(SpoilMerger.normalise(stones));
		Item stew = new Item(1, true);
		// Max stack size 1 leaves no room to merge, and the 1050 timer is not evened either.
		ItemStack[] stews = {stack(stew, 1, 1000, 2400), stack(stew, 1, 1050, 2400)};
		assertFalse(SpoilMerger.normalise(slots(stews)));
		assertEquals(1050, SpoilHelper.getSpoilTime(stews[1]));
	}
}
