// Stand-in for NeoForge's item handler; nothing here calls one.
package net.neoforged.neoforge.items;

public interface IItemHandler {
}
