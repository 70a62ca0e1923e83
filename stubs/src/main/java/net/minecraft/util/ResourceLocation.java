// Stand-in for Minecraft 1.12.2 (see README): "ns:path", or "path" for "minecraft:path".
package net.minecraft.util;

public record ResourceLocation(String id) {
	public ResourceLocation {
		id = id.contains(":") ? id : "minecraft:" + id;
	}

	@Override
	public String toString() {
		return id;
	}
}
