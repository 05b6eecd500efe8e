// Stand-in for NeoForge's built-in capabilities.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
	private Capabilities() {
	}

	public static final class ItemHandler {
		/**
		 * NeoForge types this capability's context as Direction; this stub uses Object.
		 */
		public static final BlockCapability<IItemHandler, Object> BLOCK = new BlockCapability<>();

		private ItemHandler() {
		}
	}
}
