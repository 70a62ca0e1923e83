// Stand-in for Minecraft 1.12.2 (see README): a block and the meta that selects its property value.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public record IBlockState(Block func_177230_c, int meta) {
	public <T extends Comparable<T>> IBlockState func_177226_a(IProperty<T> property, T value) {
		return func_177230_c.func_176203_a(property.values.indexOf(value));
	}

	@Override
	public String toString() {
		final IProperty<String> property = func_177230_c.func_176194_O().property;
		return func_177230_c + (property == null ? "" : "[" + property.func_177701_a() + "=" + property.values.get(meta) + "]");
	}
}
