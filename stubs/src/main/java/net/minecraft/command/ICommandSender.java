// Stand-in for Minecraft 1.12.2 (see README): who runs a command and is told its messages.
package net.minecraft.command;

public interface ICommandSender {
	void func_145747_a(String message);
}
