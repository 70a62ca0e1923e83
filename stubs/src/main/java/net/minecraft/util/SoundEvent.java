// Stand-in for Minecraft 1.12.2 (see README).
package net.minecraft.util;

public record SoundEvent(String name) {
	@Override
	public String toString() {
		return name;
	}
}
