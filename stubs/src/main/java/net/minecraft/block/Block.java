// Stand-in for Minecraft 1.12.2 (see README). A state id is the block id times 16 plus the meta.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Block {
	private final int id;
	private final ResourceLocation name;
	private final boolean replaceable;
	private final SoundType sound;
	private final BlockStateContainer container;
	private final List<IBlockState> states = new ArrayList<>();
	public Item item;

	/**
	 * The optional property is its name followed by its values, in meta order.
	 */
	public Block(int id, String name, boolean replaceable, SoundType sound, String... property) {
		this.id = id;
		this.name = new ResourceLocation(name);
		this.replaceable = replaceable;
		this.sound = sound;
		this.container = new BlockStateContainer(property.length == 0 ? null : new IProperty<>(property[0], List.of(property).subList(1, property.length)));
		for (int meta = 0; meta < Math.max(1, property.length - 1); meta++) {
			states.add(new IBlockState(this, meta));
		}
		ForgeRegistries.BLOCKS.register(id, this.name, this);
	}

	public IBlockState func_176223_P() {
		return states.get(0);
	}

	/**
	 * getStateFromMeta: an unknown meta gives the default state.
	 */
	public IBlockState func_176203_a(int meta) {
		return meta >= 0 && meta < states.size() ? states.get(meta) : func_176223_P();
	}

	public BlockStateContainer func_176194_O() {
		return container;
	}

	public ResourceLocation getRegistryName() {
		return name;
	}

	public boolean func_176200_f(World world, BlockPos pos) {
		return replaceable;
	}

	public SoundType getSoundType(IBlockState state, World world, BlockPos pos, EntityPlayer entity) {
		return sound;
	}

	public static int func_149682_b(Block block) {
		return block.id;
	}

	public static Block func_149729_e(int id) {
		return ForgeRegistries.BLOCKS.byId.get(id);
	}

	/**
	 * Puts the block id above four low bits of meta, unlike Minecraft 1.12.2, whose getStateId
	 * adds the meta shifted left by 12 to the id, so state ids here differ from the game's.
	 */
	public static int func_176210_f(IBlockState state) {
		return state.func_177230_c().id << 4 | state.meta();
	}

	public static IBlockState func_176220_d(int stateId) {
		final Block block = func_149729_e(stateId >> 4);
		return block == null ? null : block.func_176203_a(stateId & 15);
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
