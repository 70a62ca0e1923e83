/*
 * Mod entry point that ties the config manager, network channel, reload command and connection
 * events together. Pre-init registers the sync message, builds the manager on
 * blockitemtweaker.json in the config directory, loads it and joins the event bus. Server start
 * adds the command. A connecting client is sent the current config, and leaving a server drops the
 * received copy. handleItemUse looks up an entry for the held stack and sneak flag, then lets it
 * try to place.
 */
package st.evening.mc.blockitemtweaker;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@Mod(
		modid = BlockItemTweakerConsts.MOD_ID,
		version = BlockItemTweakerConsts.VERSION,
		useMetadata = true)
public class BlockItemTweaker {
	/**
	 * One static channel, created when the class loads, carries every sync message.
	 */
	private static final SimpleNetworkWrapper network = NetworkRegistry.INSTANCE.newSimpleChannel(BlockItemTweakerConsts.MOD_ID);

	@Mod.Instance
	public static BlockItemTweaker INSTANCE;

	/**
	 * This stays null until onPreInit runs, so reloadConfig, the sync methods and handleItemUse
	 * all need pre-init first.
	 */
	private BlockItemConfigManager configManager;

	public boolean reloadConfig() {
		return configManager.load();
	}

	public void broadcastConfigSync() {
		configManager.broadcastSync(network);
	}

	public void receiveConfigSync(BlockItemConfig data) {
		configManager.receiveSync(data);
	}

	@Mod.EventHandler
	public void onPreInit(FMLPreInitializationEvent event) {
		// The sync message is registered with discriminator 0 for the client side before any
		// config is loaded or sent.
		network.registerMessage(new S2CSyncBlockItemConfig.Handler(), S2CSyncBlockItemConfig.class, 0, Side.CLIENT);

		configManager = new BlockItemConfigManager(
				event.getModConfigurationDirectory().toPath().resolve(BlockItemTweakerConsts.MOD_ID + ".json"));
		// The result is ignored: on failure the error is logged and the mod starts with empty rule
		// maps.
		configManager.load();

		MinecraftForge.EVENT_BUS.register(this);
	}

	@Mod.EventHandler
	public void onServerStart(FMLServerStartingEvent event) {
		event.registerServerCommand(new BlockItemCommand());
	}

	@SubscribeEvent
	public void onPlayerConnect(FMLNetworkEvent.ServerConnectionFromClientEvent event) {
		// The player sent the config is field_147369_b of the connection's handler.
		configManager.sendSync(network, ((NetHandlerPlayServer) event.getHandler()).field_147369_b);
	}

	@SubscribeEvent
	public void onClientDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
		configManager.clearSync();
	}

	public boolean handleItemUse(
			EntityPlayer player,
			World world,
			BlockPos pos,
			EnumHand hand,
			EnumFacing face,
			float hitX, float hitY, float hitZ
	) {
		final BlockItemConfig.Entry entry = configManager.getConfig()
				.findEntry(player.func_184586_b(hand), player.func_70093_af());
		// With no matching entry this returns false without attempting a placement.
		return entry != null && entry.tryPlace(player, world, pos, hand, face, hitX, hitY, hitZ);
	}
}
