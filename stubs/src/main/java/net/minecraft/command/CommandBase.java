// Stand-in for Minecraft 1.12.2 (see README).
package net.minecraft.command;

import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;

public abstract class CommandBase {
	public abstract String func_71517_b();

	public abstract String func_71518_a(ICommandSender sender);

	public int func_82362_a() {
		return 4;
	}

	public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
		return Collections.emptyList();
	}

	/**
	 * Tells only the sender, unlike Minecraft, which notifies through the server's command
	 * listener.
	 */
	public static void func_152373_a(ICommandSender sender, CommandBase command, String translationKey, Object... args) {
		sender.func_145747_a(I18n.func_74837_a(translationKey, args));
	}
}
