// Stand-in for Minecraft 1.12.2 (see README): the stand-in's sounds all play at volume and pitch 1.
package net.minecraft.block;

import net.minecraft.util.SoundEvent;

public class SoundType {
	public static final SoundType STONE = new SoundType("block.stone.place");
	public static final SoundType WOOD = new SoundType("block.wood.place");
	public static final SoundType GLASS = new SoundType("block.glass.place");

	private final SoundEvent placeSound;

	public SoundType(String placeSound) {
		this.placeSound = new SoundEvent("minecraft:" + placeSound);
	}

	public float func_185843_a() {
		return 1.0F;
	}

	public float func_185847_b() {
		return 1.0F;
	}

	public SoundEvent func_185841_e() {
		return placeSound;
	}
}
