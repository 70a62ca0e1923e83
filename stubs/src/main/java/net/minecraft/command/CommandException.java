// Stand-in for Minecraft 1.12.2 (see README): the message is a translation key.
package net.minecraft.command;

public class CommandException extends Exception {
	private final Object[] args;

	public CommandException(String translationKey, Object... args) {
		super(translationKey);
		this.args = args;
	}

	public Object[] func_74844_a() {
		return args;
	}
}
