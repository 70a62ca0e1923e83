// Stand-in for Minecraft 1.12.2 (see README): a block's properties (here at most one).
package net.minecraft.block.state;

import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
	public final IProperty<String> property;

	public BlockStateContainer(IProperty<String> property) {
		this.property = property;
	}

	public IProperty<?> func_185920_a(String name) {
		return property != null && property.func_177701_a().equals(name) ? property : null;
	}
}
