// Stand-in for Forge (see README): the stand-in's blocks and items, with fixed numeric ids.
package net.minecraftforge.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {
	public static final Registry<Block> BLOCKS = new Registry<>();
	public static final Registry<Item> ITEMS = new Registry<>();

	static {
		new Block(0, "air", true, SoundType.STONE);
		new ItemBlock(new Block(1, "stone", false, SoundType.STONE));
		new ItemBlock(new Block(5, "planks", false, SoundType.WOOD, "variant", "oak", "spruce", "birch"));
		new ItemBlock(new Block(20, "glass", false, SoundType.GLASS));
		new Item(280, new ResourceLocation("stick"));
		new Item(352, new ResourceLocation("bone"));
	}

	public static class Registry<T> {
		private final Map<ResourceLocation, T> byName = new HashMap<>();
		public final Map<Integer, T> byId = new HashMap<>();

		public void register(int id, ResourceLocation name, T value) {
			byId.put(id, value);
			byName.put(name, value);
		}

		/**
		 * Unknown names give null here; Forge's registries give their default entry, air for
		 * blocks and items.
		 */
		public T getValue(ResourceLocation name) {
			return byName.get(name);
		}
	}
}
