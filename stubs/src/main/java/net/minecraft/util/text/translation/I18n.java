// Stand-in for Minecraft 1.12.2 (see README): the translations of the mods' en_us.lang files.
package net.minecraft.util.text.translation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class I18n {
	private static final Properties translations = new Properties();

	public static void load(InputStream lang) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
			translations.load(reader);
		}
	}

	public static String func_74837_a(String key, Object... args) {
		// A bad format throws here; Minecraft returns a format-error string.
		return String.format(translations.getProperty(key, key), args);
	}
}
