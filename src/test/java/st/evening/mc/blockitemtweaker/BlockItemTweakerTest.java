/*
 * Checks the mod through a full start by Launch.main with scripted console input, and separately
 * checks its config loading, lookup order, network round trip, reload command and placement modes.
 * preInit points the one static BlockItemTweaker.INSTANCE at a shared temp directory. Tests that
 * rewrite that file and reload change what later tests read, which is why
 * preInitReadsTheConfigFile is ordered to run first. The helpers place and placeWithMod report the
 * block left past the clicked face as its registry name and property value.
 */
package st.evening.mc.blockitemtweaker;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Beside the start, the mod is pre-initialised once here. JSON is in Gson's lenient form.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BlockItemTweakerTest {
	/**
	 * One directory serves the whole class: preInit hands it to FMLPreInitializationEvent, the mod
	 * then reads blockitemtweaker.json from it, and write replaces that same file.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void preInit() throws IOException {
		write("{normal: {stick: planks}}");
		// Assigned before onPreInit so that the mixin's calls and the tests' handleItemUse and
		// reloadConfig calls all reach this one object.
		BlockItemTweaker.INSTANCE = new BlockItemTweaker();
		BlockItemTweaker.INSTANCE.onPreInit(new FMLPreInitializationEvent(dir.toFile()));
	}

	static void write(String json) throws IOException {
		Files.writeString(dir.resolve("blockitemtweaker.json"), json);
	}

	static BlockItemConfig config(String json) {
		final BlockItemConfig config = new BlockItemConfig();
		config.load(LogManager.getLogger(), JsonParser.parseString(json).getAsJsonObject());
		return config;
	}

	/**
	 * Puts two items in slot field_70461_c of the main inventory, which is the main-hand slot, so
	 * a placement that uses one leaves a count of 1 to check.
	 */
	static EntityPlayerMP holding(String item, int meta) {
		final EntityPlayerMP player = new EntityPlayerMP("Steve");
		player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)), 2, meta));
		return player;
	}

	/**
	 * Right-clicks the stone at y 3 from above (refused: at y 2 from below); returns what is then
	 * past that face, or null when no entry matches.
	 */
	static String place(BlockItemConfig config, EntityPlayerMP player, boolean refused) {
		final BlockItemConfig.Entry entry = config.findEntry(player.func_184586_b(EnumHand.MAIN_HAND), player.func_70093_af());
		if (entry == null) {
			return null;
		}
		final BlockPos pos = new BlockPos(0, refused ? 2 : 3, 0);
		final EnumFacing face = refused ? EnumFacing.DOWN : EnumFacing.UP;
		final World world = new World();
		// tryPlace must answer true exactly when the click is not meant to be refused. The refused
		// case clicks y 2 from below and reads y 1, which the last test expects to stay stone.
		assertEquals(!refused, entry.tryPlace(player, world, pos, EnumHand.MAIN_HAND, face, 0.5F, 0.5F, 0.5F));
		return world.func_180495_p(pos.func_177972_a(face)).toString();
	}

	/**
	 * Goes through handleItemUse, the same call the mixin makes, so it uses whichever config is in
	 * force, either the file's or one a server sent. Clicking UP from y 3 fills y 4.
	 */
	static String placeWithMod() {
		final World world = new World();
		assertTrue(BlockItemTweaker.INSTANCE.handleItemUse(holding("stick", 0), world, new BlockPos(0, 3, 0), EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 0.5F, 0.5F));
		return world.func_180495_p(new BlockPos(0, 4, 0)).toString();
	}

	@Test
	void startAppliesTheMixinAndARightClickPlacesTheConfiguredBlock(@TempDir Path game) throws Exception {
		Files.createDirectories(game.resolve("config"));
		Files.writeString(game.resolve("config/blockitemtweaker.json"), "{normal: {stick: planks}}");
		// Launch.main takes its commands from System.in and logs to System.out, so both are
		// swapped for buffers and restored in finally even if the launch throws.
		final InputStream in = System.in;
		final PrintStream out = System.out;
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Read with the expected log, "give stick 2 3" means three sticks of meta 2. One is used,
		// 2 remain at @2, and planks takes variant birch, its value at index 2.
		System.setIn(new ByteArrayInputStream("join Steve\ngive stick 2 3\nclick 0 3 0 up\n".getBytes()));
		System.setOut(new PrintStream(log, true));
		try {
			Launch.main(new String[] {game.toString()});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// LaunchClassLoader prints this line only when a transformer changed ItemStack's bytes, so
		// it shows the mixin was applied.
		assertTrue(log.toString().contains("[launch] transformed net.minecraft.item.ItemStack"), log::toString);
		assertTrue(log.toString().contains("[world] BlockPos[x=0, y=4, z=0] set to minecraft:planks[variant=birch]"), log::toString);
		assertTrue(log.toString().contains("[click] SUCCESS, MAIN_HAND holds 2 x minecraft:stick@2"), log::toString);
	}

	@Test
	@Order(1)
	void preInitReadsTheConfigFile() {
		// Stick meta 0 gives oak, the planks value at index 0. Order(1) runs this before other
		// tests rewrite and reload the shared file.
		assertEquals("minecraft:planks[variant=oak]", placeWithMod());
	}

	@Test
	void reloadCommandReportsSuccessOrErrorAndRejectsOtherArguments() throws Exception {
		final List<String> messages = new ArrayList<>();
		write("{normal: {stick: planks}}");
		new BlockItemCommand().func_184881_a(null, messages::add, new String[] {"reload"});
		write("{normal: {stick: planks, feather: stone}}");
		new BlockItemCommand().func_184881_a(null, messages::add, new String[] {"reload"});
		assertEquals(List.of("commands.blockitemtweaker.success", "commands.blockitemtweaker.error"), messages);
		// Only the single lower-case argument reload is accepted; no argument, two arguments or
		// another letter case each throw.
		for (String[] args : new String[][] {{}, {"reload", "now"}, {"Reload"}}) {
			assertThrows(WrongUsageException.class, () -> new BlockItemCommand().func_184881_a(null, messages::add, args));
		}
	}

	@Test
	void joiningClientUsesTheServersConfigUntilItLeaves() throws IOException {
		write("{normal: {stick: glass}}");
		BlockItemTweaker.INSTANCE.reloadConfig();
		MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ServerConnectionFromClientEvent(new NetHandlerPlayServer(holding("stick", 0))));
		// This reload to planks does not reach clicks while the client is connected. The glass
		// config in force at the connection event stays until the disconnection event.
		write("{normal: {stick: planks}}");
		BlockItemTweaker.INSTANCE.reloadConfig();
		assertEquals("minecraft:glass", placeWithMod());
		MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
		assertEquals("minecraft:planks[variant=oak]", placeWithMod());
	}

	@Test
	void configManagerKeepsOldEntriesWhenTheFileIsMissingOrNotAnObject() throws IOException {
		final Path file = dir.resolve("other.json");
		final BlockItemConfigManager manager = new BlockItemConfigManager(file);
		Files.writeString(file, "{normal: {stick: glass}}");
		assertTrue(manager.load());
		// Each bad read below (an array, a truncated object, then a missing file) returns false
		// without throwing and keeps the glass entry from the good read.
		Files.writeString(file, "[]");
		assertFalse(manager.load());
		Files.writeString(file, "{normal: {");
		assertFalse(manager.load());
		Files.delete(file);
		assertFalse(manager.load());
		assertEquals("minecraft:glass", place(manager.getConfig(), holding("stick", 0), false));
	}

	@Test
	void lookupTriesSneakingThenNormalAndExactMetaThenWildcard() {
		final BlockItemConfig config = config("{normal: {stick: planks, 'minecraft:stick:2': stone, bone: stone}, sneaking: {stick: glass}}");
		final EntityPlayerMP sneaking = holding("stick", 2);
		sneaking.func_70095_a(true);
		// Sneaking finds sneaking.stick before any normal key, even the exact minecraft:stick:2.
		assertEquals("minecraft:glass", place(config, sneaking, false));
		// Not sneaking, the exact meta key wins over the wildcard stick entry.
		assertEquals("minecraft:stone", place(config, holding("stick", 2), false));
		// Meta 1 has no exact key, so the wildcard applies and the stack's meta 1 gives spruce.
		assertEquals("minecraft:planks[variant=spruce]", place(config, holding("stick", 1), false));
		final EntityPlayerMP sneakingWithBone = holding("bone", 0);
		sneakingWithBone.func_70095_a(true);
		// Bone has no sneaking entry, so the normal one is used.
		assertEquals("minecraft:stone", place(config, sneakingWithBone, false));
	}

	@Test
	void badKeysAndValuesAreSkippedWhileTheRestLoadAndAReloadReplacesAll() {
		final BlockItemConfig config = new BlockItemConfig();
		// load reports false when entries are skipped, yet it keeps the rest: bone with mode up
		// and stick with an array get no entry, while stone still maps to planks.
		assertFalse(config.load(LogManager.getLogger(), JsonParser.parseString("{normal: {'a:b:c:d': stone, feather: stone, bone: {mode: up, block: stone},"
				+ " stick: [1], glass: {mode: direct, block: planks, state: {colour: red}}, planks: air, stone: planks}}").getAsJsonObject()));
		assertNull(place(config, holding("bone", 0), false));
		assertNull(place(config, holding("stick", 0), false));
		assertEquals("minecraft:planks[variant=oak]", place(config, holding("stone", 0), false));
		// A second load replaces every entry, so stone no longer matches.
		assertTrue(config.load(LogManager.getLogger(), JsonParser.parseString("{normal: {bone: glass}}").getAsJsonObject()));
		assertNull(place(config, holding("stone", 0), false));
	}

	@Test
	void eachEntryKindRoundTripsThroughTheNetworkLayout() {
		final ByteBuf sent = Unpooled.buffer();
		config("{normal: {stick: planks, 'minecraft:stick:1': {mode: set_item, block: planks, meta: 0}, 'minecraft:bone:3': {mode: set_item, block: glass},"
				+ " stone: {mode: direct, block: planks, state: {variant: birch}}}, sneaking: {stick: {mode: direct, block: glass}}}").writeToNetwork(new PacketBuffer(sent));
		// getBytes copies without moving the reader index, so readFromNetwork can still read sent.
		// That read consumes it, so the second read wraps the copy instead.
		final byte[] bytes = ByteBufUtil.getBytes(sent);
		final ByteBuf resent = Unpooled.buffer();
		BlockItemConfig.readFromNetwork(new PacketBuffer(sent)).writeToNetwork(new PacketBuffer(resent));
		assertArrayEquals(bytes, ByteBufUtil.getBytes(resent));
		final BlockItemConfig received = BlockItemConfig.readFromNetwork(new PacketBuffer(Unpooled.wrappedBuffer(bytes)));
		// stick@1 matches the exact set_item entry with meta 0, so the result is oak.
		assertEquals("minecraft:planks[variant=oak]", place(received, holding("stick", 1), false));
	}

	/**
	 * On success each mode leaves one of the two sticks in hand; on refusal nothing changes.
	 */
	@ParameterizedTest
	@ValueSource(strings = {"planks = minecraft:planks[variant=spruce]",
			"{mode: set_item, block: planks, meta: 2} = minecraft:planks[variant=birch]",
			"{mode: set_item, block: planks} = minecraft:planks[variant=spruce]",
			"{mode: direct, block: planks, state: {variant: birch}} = minecraft:planks[variant=birch]",
			"{mode: direct, block: planks} = minecraft:planks[variant=oak]"})
	void eachModePlacesAndLeavesTheStackItSays(String entryAndPlaced) {
		// With stick meta 1: plain planks keeps meta 1 (spruce), set_item with meta 2 gives birch,
		// and set_item without meta keeps spruce. Direct with state birch gives birch, and direct
		// without state gives the default oak.
		final String[] parts = entryAndPlaced.split(" = ");
		final BlockItemConfig config = config("{normal: {stick: " + parts[0] + "}}");
		final EntityPlayerMP player = holding("stick", 1);
		assertEquals(parts[1], place(config, player, false));
		assertEquals("1 x minecraft:stick@1", player.func_184586_b(EnumHand.MAIN_HAND).toString());
		// Same player, now holding one stick: the refused click leaves stone in place and the
		// count unchanged.
		assertEquals("minecraft:stone", place(config, player, true));
		assertEquals("1 x minecraft:stick@1", player.func_184586_b(EnumHand.MAIN_HAND).toString());
	}
}
