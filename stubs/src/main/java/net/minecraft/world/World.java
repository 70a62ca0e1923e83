// Stand-in for Minecraft 1.12.2 (see README): a flat world, stone below y = 4 and air above,
// that keeps the states set in it and prints each change and sound.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

public class World {
	private final Map<BlockPos, IBlockState> states = new HashMap<>();

	public IBlockState func_180495_p(BlockPos pos) {
		final IBlockState state = states.get(pos);
		return state != null ? state : Block.func_149729_e(pos.y() < 4 ? 1 : 0).func_176223_P();
	}

	/**
	 * mayPlace: the block there must be replaceable.
	 */
	public boolean func_190527_a(Block block, BlockPos pos, boolean skipCollisionCheck, EnumFacing side, EntityPlayer placer) {
		return func_180495_p(pos).func_177230_c().func_176200_f(this, pos);
	}

	public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
		states.put(pos, state);
		System.out.println("[world] " + pos + " set to " + state);
		return true;
	}

	public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
		System.out.println("[world] sound " + sound + " at " + pos + ", volume " + volume + ", pitch " + pitch);
	}
}
