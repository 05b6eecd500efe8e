// Stand-in for Minecraft's container: a fixed row of slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class Container {
	private final ItemStack[] items;

	public Container(ItemStack... items) {
		this.items = items;
	}

	/** getContainerSize */
	public int m_6643_() {
		return items.length;
	}

	/** getItem */
	public ItemStack m_8020_(int slot) {
		return items[slot];
	}

	/** setItem */
	public void m_6836_(int slot, ItemStack stack) {
		items[slot] = stack;
	}
}
