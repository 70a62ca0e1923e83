/*
 * Owns the local config read from one JSON file plus an optional copy received from the server.
 * getConfig returns the received copy while one is present, otherwise the local one. load refills
 * the same local instance, so sync messages built afterwards carry the new entries. sendSync and
 * broadcastSync always build their messages from the local config, never the received copy.
 */
package st.evening.mc.blockitemtweaker;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jspecify.annotations.Nullable;

public class BlockItemConfigManager {
	private static final Logger logger = LogManager.getLogger("blockitemtweaker-config");
	private static final JsonParser jsonParser = new JsonParser();

	private final Path configFile;

	/**
	 * The same instance lives across reloads, because BlockItemConfig.load clears and refills it.
	 */
	private final BlockItemConfig config = new BlockItemConfig();
	/**
	 * A null value means no server copy is held, so the local config is in effect.
	 */
	private @Nullable BlockItemConfig syncedConfig = null;

	public BlockItemConfigManager(Path configFile) {
		this.configFile = configFile;
	}

	public boolean load() {
		logger.info("Loading config from disk...");

		// A read or parse failure or a non-object root returns false before config.load runs, so
		// the previous entries stay in place.
		JsonElement dto;
		try {
			// A missing or unreadable file ends up in the catch and returns false;
			// try-with-resources closes the reader either way.
			try (BufferedReader configIn = Files.newBufferedReader(configFile)) {
				dto = jsonParser.parse(configIn);
			}
		} catch (IOException | JsonParseException e) {
			logger.error("Failed to read config file!", e);
			return false;
		}

		if (!dto.isJsonObject()) {
			logger.error("Config root must be a JSON object!");
			return false;
		}

		// Returns false if any key failed to load, though every key that parsed still takes
		// effect.
		return config.load(logger, dto.getAsJsonObject());
	}

	public void sendSync(SimpleNetworkWrapper network, EntityPlayerMP player) {
		logger.info("Syncing config to client: {}", player.func_70005_c_());
		network.sendTo(new S2CSyncBlockItemConfig(config), player);
	}

	public void broadcastSync(SimpleNetworkWrapper network) {
		logger.info("Syncing config to all clients...");
		network.sendToAll(new S2CSyncBlockItemConfig(config));
	}

	public void receiveSync(BlockItemConfig syncedConfig) {
		logger.info("Syncing config from server...");
		this.syncedConfig = syncedConfig;
	}

	public void clearSync() {
		logger.info("Resetting synced config...");
		this.syncedConfig = null;
	}

	public BlockItemConfig getConfig() {
		return syncedConfig != null ? syncedConfig : config;
	}
}
