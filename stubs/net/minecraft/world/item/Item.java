// Stand-in for Minecraft's item: only its max stack size and whether it is edible.
package net.minecraft.world.item;

public class Item {
	final int maxStackSize;
	final boolean edible;

	public Item(int maxStackSize, boolean edible) {
		this.maxStackSize = maxStackSize;
		this.edible = edible;
	}
}
