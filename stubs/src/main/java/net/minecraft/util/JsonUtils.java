// Stand-in for Minecraft 1.12.2 (see README): typed reads that fail on a missing or mistyped key.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.function.Predicate;

public class JsonUtils {
	public static JsonObject func_152754_s(JsonObject json, String key) {
		return get(json, key, "an object", JsonElement::isJsonObject).getAsJsonObject();
	}

	public static String func_151200_h(JsonObject json, String key) {
		return get(json, key, "a string", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()).getAsString();
	}

	public static int func_151203_m(JsonObject json, String key) {
		return get(json, key, "a number", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()).getAsInt();
	}

	private static JsonElement get(JsonObject json, String key, String kind, Predicate<JsonElement> test) {
		final JsonElement element = json.get(key);
		// Missing keys get this type message; Minecraft reports them as missing instead.
		if (element == null || !test.test(element)) {
			throw new JsonSyntaxException("Expected " + key + " to be " + kind + ", was " + element);
		}
		return element;
	}
}
