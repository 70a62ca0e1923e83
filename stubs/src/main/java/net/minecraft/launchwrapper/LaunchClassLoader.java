// Stand-in for LaunchWrapper's class loader: loads classes from its own sources through the
// registered transformers, and hands excluded packages to the loader that loaded it.
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LaunchClassLoader extends URLClassLoader {
	private final ClassLoader parent = getClass().getClassLoader();
	private final List<URL> sources;
	private final List<IClassTransformer> transformers = new ArrayList<>();
	private final Set<String> classLoaderExceptions = new HashSet<>(List.of(
			"java.", "javax.", "jdk.", "sun.", "org.apache.logging.", "net.minecraft.launchwrapper."));
	// Mixin reads this field by name.
	private final Map<String, Class<?>> cachedClasses = new ConcurrentHashMap<>();

	public LaunchClassLoader(URL[] sources) {
		super(sources, null);
		this.sources = List.of(sources);
	}

	public void registerTransformer(String className) {
		try {
			transformers.add((IClassTransformer) loadClass(className).getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<IClassTransformer> getTransformers() {
		return transformers;
	}

	public List<URL> getSources() {
		return sources;
	}

	public void addClassLoaderExclusion(String prefix) {
		classLoaderExceptions.add(prefix);
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		for (String prefix : classLoaderExceptions) {
			if (name.startsWith(prefix)) {
				return parent.loadClass(name);
			}
		}
		Class<?> cls = cachedClasses.get(name);
		if (cls == null) {
			final byte[] original;
			try {
				original = getClassBytes(name);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
			byte[] bytes = original;
			for (IClassTransformer transformer : transformers) {
				// Passes the class name as both names, unlike LaunchWrapper, which maps them
				// through a registered IClassNameTransformer. There are no transformer exclusions
				// either, so every class not handed to the parent passes through each transformer.
				bytes = transformer.transform(name, name, bytes);
			}
			if (bytes == null) {
				throw new ClassNotFoundException(name);
			}
			if (bytes != original) {
				System.out.println("[launch] transformed " + name);
			}
			cls = defineClass(name, bytes, 0, bytes.length);
			cachedClasses.put(name, cls);
		}
		return cls;
	}

	public byte[] getClassBytes(String name) throws IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}
}
