/*
 * Defines a server command that only accepts the single argument reload. That argument makes the
 * mod instance reload its JSON config, pushes the result to every client, and reports the success
 * or error lang key. Any other argument list throws the usage key.
 */
package st.evening.mc.blockitemtweaker;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

import org.jspecify.annotations.Nullable;

public class BlockItemCommand extends CommandBase {
	private static final String LANG_USAGE = "commands.blockitemtweaker.usage";
	private static final String LANG_SUCCESS = "commands.blockitemtweaker.success";
	private static final String LANG_ERROR = "commands.blockitemtweaker.error";

	private static final String SUB_RELOAD = "reload";

	@Override
	public String func_71517_b() {
		return BlockItemTweakerConsts.MOD_ID;
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return LANG_USAGE;
	}

	@Override
	public int func_82362_a() {
		return 3;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// The command needs exactly one argument equal to reload, so no arguments, extra arguments
		// or any other word all throw the usage exception.
		if (args.length == 1 && args[0].equals(SUB_RELOAD)) {
			final boolean success = BlockItemTweaker.INSTANCE.reloadConfig();
			// The broadcast runs even when the reload returned false. A failed file read keeps the
			// previous entries, and a partly bad file keeps the keys that did parse, so clients
			// get whatever the server now holds.
			BlockItemTweaker.INSTANCE.broadcastConfigSync();
			func_152373_a(sender, this, success ? LANG_SUCCESS : LANG_ERROR);
		} else {
			throw new WrongUsageException(LANG_USAGE);
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
		// The returned list holds reload only when exactly one argument is present, and is empty
		// otherwise.
		return args.length == 1 ? Collections.singletonList(SUB_RELOAD) : Collections.emptyList();
	}
}
