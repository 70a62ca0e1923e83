// Stand-in for the Minecraft 1.12.2 server with FML's mod loading, started by Launch: it creates
// the @Mod classes in the jars that Launch found, runs their pre-init and server-starting handlers,
// then reads the console lines that the README lists until the end of input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public class MinecraftServer implements ICommandSender {
	public static final List<EntityPlayerMP> PLAYERS = new ArrayList<>();

	public final Map<String, CommandBase> commands = new HashMap<>();
	private final World world = new World();
	private EntityPlayerMP player;

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		final List<Object> mods = new ArrayList<>();
		for (URL manifest : (List<URL>) Launch.blackboard.get("modManifests")) {
			final URI root = URI.create(manifest.toString().replace("META-INF/MANIFEST.MF", ""));
			final Path path = root.getScheme().equals("jar") ? FileSystems.newFileSystem(root, Map.of()).getPath("/") : Path.of(root);
			try (Stream<Path> files = Files.walk(path)) {
				for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
					final ClassNode node = new ClassNode();
					new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
					if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(Type.getDescriptor(Mod.class)))) {
						mods.add(loadMod(Class.forName(node.name.replace('/', '.'))));
					}
				}
			}
		}
		for (Object mod : mods) {
			EventBus.dispatch(mod, new FMLPreInitializationEvent(new File(args[0], "config")), Mod.EventHandler.class);
		}
		final MinecraftServer server = new MinecraftServer();
		for (Object mod : mods) {
			EventBus.dispatch(mod, new FMLServerStartingEvent(server), Mod.EventHandler.class);
		}
		System.out.println("[server] started");
		server.console(new BufferedReader(new InputStreamReader(System.in)));
	}

	private static Object loadMod(Class<?> modClass) throws Exception {
		final Mod mod = modClass.getAnnotation(Mod.class);
		System.out.println("[fml] mod " + mod.modid() + " " + mod.version() + ": " + modClass.getName());
		final Object instance = modClass.getDeclaredConstructor().newInstance();
		for (Field field : modClass.getFields()) {
			if (field.isAnnotationPresent(Mod.Instance.class)) {
				field.set(null, instance);
			}
		}
		final InputStream lang = modClass.getResourceAsStream("/assets/" + mod.modid() + "/lang/en_us.lang");
		if (lang != null) {
			I18n.load(lang);
		}
		return instance;
	}

	private void console(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null; ) {
			final String[] words = line.trim().split(" +");
			try {
				switch (words[0]) {
					case "join" -> {
						player = new EntityPlayerMP(words[1]);
						PLAYERS.add(player);
						MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ServerConnectionFromClientEvent(new NetHandlerPlayServer(player)));
					}
					case "leave" -> {
						PLAYERS.remove(player);
						player = null;
						MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
					}
					case "give" -> {
						final EnumHand hand = hand(words, 4);
						player.func_184611_a(hand, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1])), Integer.parseInt(words[3]), Integer.parseInt(words[2])));
						System.out.println("[give] " + hand + " holds " + player.func_184586_b(hand));
					}
					case "sneak" -> player.func_70095_a(words[1].equals("on"));
					case "click" -> {
						final EnumHand hand = hand(words, 5);
						final BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
						final EnumFacing face = EnumFacing.valueOf(words[4].toUpperCase(Locale.ROOT));
						System.out.println("[click] " + player.func_184586_b(hand).func_179546_a(player, world, pos, hand, face, 0.5F, 0.5F, 0.5F)
								+ ", " + hand + " holds " + player.func_184586_b(hand));
					}
					default -> runCommand(words);
				}
			} catch (RuntimeException e) {
				System.out.println("[console] " + e);
			}
		}
	}

	private static EnumHand hand(String[] words, int index) {
		return words.length > index && words[index].equals("off") ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND;
	}

	private void runCommand(String[] words) {
		final CommandBase command = commands.get(words[0].replaceFirst("^/", ""));
		// Minecraft's command handler answers an unknown command with the
		// commands.generic.notFound message rather than this line.
		if (command == null) {
			System.out.println("[server] unknown command: " + words[0]);
			return;
		}
		// No permission check runs here, while Minecraft's handler asks the command's
		// checkPermission first and refuses with commands.generic.permission.
		try {
			command.func_184881_a(this, this, Arrays.copyOfRange(words, 1, words.length));
		} catch (CommandException e) {
			func_145747_a(I18n.func_74837_a(e.getMessage(), e.func_74844_a()));
		}
	}

	/**
	 * Takes a String and prints it, where Minecraft's takes an ITextComponent and logs its text.
	 */
	@Override
	public void func_145747_a(String message) {
		System.out.println("[chat] " + message);
	}
}
