package com.dratetor.spoiled.util;

import com.dratetor.spoiled.config.SpoiledConfigCache;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Normalises the spoilage of alike spoilable food stacks inside a container so that
 * stacks that are effectively alike (same item and nbt apart from spoil data, and a compatible
 * spoil max time) share the same spoil timer within a configurable tolerance. It also merges
 * partial stacks together when consolidating.
 */
public final class SpoilMerger {
	private SpoilMerger() {
	}

	/**
	 * Normalises spoil times (and merges partial stacks) for a vanilla {@link Container}.
	 *
	 * @return {@code true} if any item inside the container was modified.
	 */
	public static boolean normalise(Container container) {
		return normalise(container, 0, container.m_6643_());
	}

	/**
	 * Normalises spoil times (and merges partial stacks) for a vanilla {@link Container}
	 * over a slot range.
	 *
	 * @return {@code true} if any item inside the range was modified.
	 */
	public static boolean normalise(Container container, int firstSlot, int lastSlotExclusive) {
		return normalise(new SlotAccess() {
			@Override
			public int size() {
				return container.m_6643_();
			}

			@Override
			public ItemStack get(int slot) {
				return container.m_8020_(slot);
			}

			@Override
			public void set(int slot, ItemStack stack) {
				container.m_6836_(slot, stack);
			}
		}, firstSlot, lastSlotExclusive);
	}

	/**
	 * Normalises spoil times (and merges partial stacks) for any {@link SlotAccess}.
	 *
	 * @return {@code true} if any item was modified.
	 */
	public static boolean normalise(SlotAccess slots) {
		return normalise(slots, 0, slots.size());
	}

	/**
	 * Normalises spoil times and merges partial stacks for a slot range
	 * (first slot inclusive, last slot exclusive). Empty slots are ignored.
	 *
	 * @return {@code true} if any item was modified.
	 */
	public static boolean normalise(SlotAccess slots, int firstSlot, int lastSlotExclusive) {
		return run(slots, firstSlot, lastSlotExclusive, true);
	}

	/**
	 * Normalises spoil times only (no stack merging) on a slot range. It never alters
	 * stack counts.
	 *
	 * @return {@code true} if any item was modified.
	 */
	public static boolean reconcile(SlotAccess slots, int firstSlot, int lastSlotExclusive) {
		return run(slots, firstSlot, lastSlotExclusive, false);
	}

	private static boolean run(SlotAccess slots, int firstSlot, int lastSlotExclusive, boolean merge) {
		// When autoMergeFood is off, nothing is touched and false is returned.
		if (!SpoiledConfigCache.autoMergeFood)
			return false;

		// The range is clamped to 0 through slots.size(), so out-of-range bounds are tolerated.
		int end = Math.min(lastSlotExclusive, slots.size());
		int[] found = null;
		int foundCount = 0;
		for (int slot = Math.max(0, firstSlot); slot < end; slot++) {
			ItemStack stack = slots.get(slot);
			if (!stack.m_41619_() && stack.m_41741_() > 1 && SpoilHelper.isFood(stack)) {
				if (found == null)
					found = new int[end - Math.max(0, firstSlot)];
				found[foundCount++] = slot;
			}
		}
		// Fewer than two candidate stacks leaves nothing to compare.
		if (foundCount < 2)
			return false;

		boolean changed = false;
		boolean[] used = new boolean[foundCount];
		int[] group = new int[foundCount];
		// Grouping is greedy. Each candidate joins at most one group, and membership is judged
		// against the group's first stack.
		for (int a = 0; a < foundCount; a++) {
			if (used[a])
				continue;
			used[a] = true;
			int size = 0;
			group[size++] = found[a];
			ItemStack ref = slots.get(found[a]);
			int maxTime = SpoilHelper.getMaxSpoilTime(ref);
			for (int b = a + 1; b < foundCount; b++) {
				if (used[b])
					continue;
				ItemStack other = slots.get(found[b]);
				if (!sameApartFromSpoil(ref, other))
					continue;
				int otherMaxTime = SpoilHelper.getMaxSpoilTime(other);
				// A max spoil time of 0 matches any max time. The group adopts the first non-zero
				// max time it meets, and later members must agree with that value.
				if (maxTime != 0 && otherMaxTime != 0 && maxTime != otherMaxTime)
					continue;
				if (maxTime == 0)
					maxTime = otherMaxTime;
				used[b] = true;
				group[size++] = found[b];
			}
			if (size > 1)
				changed |= normaliseGroup(slots, group, size, maxTime, merge);
		}
		return changed;
	}

	private static boolean normaliseGroup(SlotAccess slots, int[] indices, int size, int maxTime, boolean merge) {
		// Insertion sort by current spoil time.
		for (int i = 1; i < size; i++) {
			int key = indices[i];
			int keyTime = SpoilHelper.getSpoilTime(slots.get(key));
			int k = i - 1;
			while (k >= 0 && SpoilHelper.getSpoilTime(slots.get(indices[k])) > keyTime) {
				indices[k + 1] = indices[k];
				k--;
			}
			indices[k + 1] = key;
		}

		// Example: mergeTolerance 5 with maxTime 2400 gives 120 ticks. It is at least 1 when
		// maxTime is positive, and 0 otherwise, so only equal timers then cluster.
		int tolerance = maxTime > 0 ? Math.max(1, (int) Math.round((SpoiledConfigCache.mergeTolerance / 100.0) * maxTime)) : 0;

		boolean changed = false;
		// Cluster consecutive (already sorted) members whose spoil times are within tolerance.
		int i = 0;
		while (i < size) {
			int runStart = i;
			int runMin = SpoilHelper.getSpoilTime(slots.get(indices[i]));
			// The distance is measured from the run's lowest timer, not chained, so one run never
			// spans more than the tolerance.
			while (i + 1 < size && SpoilHelper.getSpoilTime(slots.get(indices[i + 1])) - runMin <= tolerance)
				i++;
			if (i > runStart)
				changed |= applyRun(slots, indices, runStart, i, runMin, tolerance, maxTime, merge);
			i++;
		}
		return changed;
	}

	private static boolean applyRun(SlotAccess slots, int[] indices, int from, int to, int min, int tolerance, int maxTime, boolean merge) {
		int max = SpoilHelper.getSpoilTime(slots.get(indices[to]));
		int value;
		if (max <= tolerance) {
			// Every timer in the run is within tolerance of zero: unify at the lowest timer.
			value = min;
		} else {
			// Otherwise collapse the run to its weighted-average spoil time, rounded half-up.
			long weighted = 0;
			long total = 0;
			for (int k = from; k <= to; k++) {
				ItemStack stack = slots.get(indices[k]);
				weighted += (long) SpoilHelper.getSpoilTime(stack) * stack.m_41613_();
				total += stack.m_41613_();
			}
			// Example: timers 100 (count 3) and 110 (count 1) give 430/4 = 107.5, which becomes
			// 108. The long sums keep timer times count from overflowing int.
			value = total > 0 ? (int) Math.floor(weighted / (double) total + 0.5) : min;
		}

		boolean changed = false;
		for (int k = from; k <= to; k++) {
			ItemStack stack = slots.get(indices[k]);
			// A stack whose timer already equals a value of 0 or below is still rewritten when
			// isSpoiling reports it.
			if (SpoilHelper.getSpoilTime(stack) != value || value <= 0 && SpoilHelper.isSpoiling(stack)) {
				setSpoilValue(stack, value, maxTime);
				slots.set(indices[k], stack);
				changed = true;
			}
		}

		if (!merge)
			return changed;

		// Consolidate: fill each stack in the run up to its max stack size,
		// pulling from the later stacks of the run in order.
		for (int k = from; k <= to; k++) {
			ItemStack dst = slots.get(indices[k]);
			if (dst.m_41619_())
				continue;
			int cap = dst.m_41741_();
			for (int s = k + 1; s <= to && dst.m_41613_() < cap; s++) {
				ItemStack src = slots.get(indices[s]);
				if (src.m_41619_())
					continue;
				int move = Math.min(cap - dst.m_41613_(), src.m_41613_());
				if (move <= 0)
					continue;
				dst.m_41769_(move);
				src.m_41774_(move);
				slots.set(indices[k], dst);
				// A fully drained source slot is written back as ItemStack.f_41583_.
				slots.set(indices[s], src.m_41619_() ? ItemStack.f_41583_ : src);
				changed = true;
			}
		}
		return changed;
	}

	private static void setSpoilValue(ItemStack stack, int value, int maxTime) {
		SpoilHelper.setSpoilData(stack, value, maxTime);
	}

	/**
	 * {@code true} when two stacks hold the same item and NBT, differing only (if at all)
	 * by their spoil timer and spoil max time.
	 */
	public static boolean sameApartFromSpoil(ItemStack a, ItemStack b) {
		if (!ItemStack.m_41656_(a, b))
			return false;
		CompoundTag tagA = a.m_41783_();
		CompoundTag tagB = b.m_41783_();
		int sizeA = countIgnoringSpoil(tagA);
		int sizeB = countIgnoringSpoil(tagB);
		if (sizeA != sizeB)
			return false;
		if (sizeA == 0)
			return true;

		// With equal non-spoil key counts, checking every non-spoil key of tagA against tagB is
		// enough to show both tags match.
		for (String key : tagA.m_128431_()) {
			if (isSpoilKey(key))
				continue;
			Tag other = tagB.m_128423_(key);
			if (other == null || !other.equals(tagA.m_128423_(key)))
				return false;
		}
		return true;
	}

	private static int countIgnoringSpoil(CompoundTag tag) {
		if (tag == null)
			return 0;
		int size = tag.m_128440_();
		if (tag.m_128441_("spoiled:SpoilTimer"))
			size--;
		if (tag.m_128441_("spoiled:SpoilMaxTime"))
			size--;
		return size;
	}

	private static boolean isSpoilKey(String key) {
		return "spoiled:SpoilTimer".equals(key) || "spoiled:SpoilMaxTime".equals(key);
	}

	/**
	 * Minimal slot accessor so callers can provide either vanilla {@link Container}s or any
	 * inventory abstraction, plus a write-back hook for the backing storage.
	 */
	public interface SlotAccess {
		int size();

		ItemStack get(int slot);

		void set(int slot, ItemStack stack);
	}
}
