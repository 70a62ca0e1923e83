// Stand-in for Minecraft 1.12.2 (see README).
package net.minecraft.command;

public class WrongUsageException extends CommandException {
	public WrongUsageException(String translationKey, Object... args) {
		super(translationKey, args);
	}
}
