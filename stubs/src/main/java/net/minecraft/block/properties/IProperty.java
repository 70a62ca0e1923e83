// Stand-in for Minecraft 1.12.2 (see README): a named property and its values; a value's index is
// the meta of the state that holds it.
package net.minecraft.block.properties;

import com.google.common.base.Optional;

import java.util.List;

public class IProperty<T extends Comparable<T>> {
	private final String name;
	public final List<T> values;

	public IProperty(String name, List<T> values) {
		this.name = name;
		this.values = values;
	}

	public String func_177701_a() {
		return name;
	}

	public Optional<T> func_185929_b(String value) {
		return values.contains(value) ? Optional.of(values.get(values.indexOf(value))) : Optional.absent();
	}
}
