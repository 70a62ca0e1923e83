// Stand-in for the start of LaunchWrapper, MixinBooter and FML: creates each coremod named in a
// manifest on the class path, hands its mixin configs to Mixin, and runs the server (see README).
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.EnvironmentStateTweaker;
import org.spongepowered.asm.mixin.Mixins;

import zone.rong.mixinbooter.IEarlyMixinLoader;

public class Launch {
	public static LaunchClassLoader classLoader;
	public static Map<String, Object> blackboard;

	public static void main(String[] args) throws Exception {
		new Launch().launch(args);
	}

	private void launch(String[] args) throws Exception {
		final List<URL> sources = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			sources.add(new File(entry).toURI().toURL());
		}
		classLoader = new LaunchClassLoader(sources.toArray(new URL[0]));
		classLoader.addClassLoaderExclusion("net.minecraftforge.fml.relauncher.");
		classLoader.addClassLoaderExclusion("zone.rong.mixinbooter.");
		blackboard = new HashMap<>();
		MixinBootstrap.init();

		// Mod jars whose manifest says they hold an FML mod, for the server to scan.
		final List<URL> modManifests = new ArrayList<>();
		blackboard.put("modManifests", modManifests);
		for (URL url : Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
			final Attributes attributes;
			try (InputStream in = url.openStream()) {
				attributes = new Manifest(in).getMainAttributes();
			}
			final String plugin = attributes.getValue("FMLCorePlugin");
			if (plugin == null) {
				continue;
			}
			System.out.println("[launch] coremod " + plugin + " from " + url);
			final Object coremod = Class.forName(plugin, true, classLoader).getDeclaredConstructor().newInstance();
			if (coremod instanceof IEarlyMixinLoader) {
				for (String config : ((IEarlyMixinLoader) coremod).getMixinConfigs()) {
					System.out.println("[launch] mixin config " + config);
					Mixins.addConfiguration(config);
				}
			}
			if ("true".equals(attributes.getValue("FMLCorePluginContainsFMLMod"))) {
				modManifests.add(url);
			}
		}
		new EnvironmentStateTweaker().getLaunchArguments();

		// Always starts MinecraftServer.main with the arguments unchanged, unlike LaunchWrapper,
		// which starts the primary tweaker's launch target and adds the tweakers' launch
		// arguments.
		Class.forName("net.minecraft.server.MinecraftServer", true, classLoader)
				.getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
