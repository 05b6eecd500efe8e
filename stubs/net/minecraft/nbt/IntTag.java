// Stand-in for Minecraft's int NBT tag; equal when the values are.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
}
