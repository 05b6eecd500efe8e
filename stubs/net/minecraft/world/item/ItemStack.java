// Stand-in for Minecraft's item stack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack(null, 0);

	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return item == null || count <= 0;
	}

	/** getMaxStackSize */
	public int m_41741_() {
		return item.maxStackSize;
	}

	/** getCount */
	public int m_41613_() {
		return count;
	}

	/** grow */
	public void m_41769_(int amount) {
		count += amount;
	}

	/** shrink */
	public void m_41774_(int amount) {
		count -= amount;
	}

	/** isSameItem: the same item, tags not compared */
	public static boolean m_41656_(ItemStack a, ItemStack b) {
		return a.item == b.item;
	}

	/** getTag, null when none */
	public CompoundTag m_41783_() {
		return tag;
	}

	/** getOrCreateTag */
	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	/** removeTagKey: drops a tag left empty */
	public void m_41749_(String key) {
		if (tag == null)
			return;
		tag.m_128473_(key);
		if (tag.m_128440_() == 0)
			tag = null;
	}

	/** isEdible */
	public boolean m_41614_() {
		return item.edible;
	}
}
