/*
 * Loading plugin that supplies no transformer, container, setup or access transformer classes. Its
 * only content is the list of one mixin config, blockitemtweaker.mixin.json, which it returns
 * through IEarlyMixinLoader.
 */
package st.evening.mc.blockitemtweaker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.jspecify.annotations.Nullable;

import zone.rong.mixinbooter.IEarlyMixinLoader;

public class BlockItemTweakerLoadingPlugin implements IFMLLoadingPlugin, IEarlyMixinLoader {
	@Override
	public String[] getASMTransformerClass() {
		// An empty array, not null, declares that there are no transformer classes.
		return new String[0];
	}

	@Override
	public @Nullable String getModContainerClass() {
		return null;
	}

	@Override
	public @Nullable String getSetupClass() {
		return null;
	}

	@Override
	public void injectData(Map<String, Object> data) {}

	@Override
	public @Nullable String getAccessTransformerClass() {
		return null;
	}

	@Override
	public List<String> getMixinConfigs() {
		return Collections.singletonList("blockitemtweaker.mixin.json");
	}
}
