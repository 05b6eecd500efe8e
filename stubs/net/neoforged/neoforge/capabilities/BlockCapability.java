// Stand-in for NeoForge's block capability: a key for what a block exposes, given a context.
package net.neoforged.neoforge.capabilities;

public final class BlockCapability<T, C> {
}
