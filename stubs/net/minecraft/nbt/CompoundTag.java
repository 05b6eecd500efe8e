// Stand-in for Minecraft's compound NBT tag: child tags by name.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new HashMap<>();

	/** getAllKeys */
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	/** get */
	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	/** size */
	public int m_128440_() {
		return tags.size();
	}

	/** contains */
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	/** getInt, 0 when absent */
	public int m_128451_(String key) {
		return tags.get(key) instanceof IntTag intTag ? intTag.value() : 0;
	}

	/** putInt */
	public void m_128405_(String key, int value) {
		tags.put(key, new IntTag(value));
	}

	/** remove */
	public void m_128473_(String key) {
		tags.remove(key);
	}
}
