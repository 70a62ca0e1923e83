// Stand-in for Minecraft 1.12.2's client (see README): scheduled tasks run at once.
package net.minecraft.client;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();

	public static Minecraft func_71410_x() {
		return instance;
	}

	public void func_152344_a(Runnable task) {
		task.run();
	}
}
