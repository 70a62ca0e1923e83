// Stand-in for Minecraft 1.12.2 (see README): places its block from the player's held stack.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
	private final Block block;

	public ItemBlock(Block block) {
		super(Block.func_149682_b(block), block.getRegistryName());
		this.block = block;
		block.item = this;
	}

	public Block func_179223_d() {
		return block;
	}

	/**
	 * The spot is pos when its block is replaceable, else the neighbour across the face.
	 */
	private BlockPos placePos(World world, BlockPos pos, EnumFacing side) {
		return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos) ? pos : pos.func_177972_a(side);
	}

	public boolean func_179222_a(World world, BlockPos pos, EnumFacing side, EntityPlayer player, ItemStack stack) {
		return world.func_190527_a(block, placePos(world, pos, side), false, side, null);
	}

	@Override
	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		final BlockPos placePos = placePos(world, pos, facing);
		final ItemStack stack = player.func_184586_b(hand);
		if (stack.func_190926_b() || !player.func_175151_a(placePos, facing, stack) || !world.func_190527_a(block, placePos, false, facing, null)) {
			return EnumActionResult.FAIL;
		}
		// Takes the state straight from the stack's meta and sets it, unlike Minecraft 1.12.2.
		// There the meta passes through getMetadata (0 for a plain ItemBlock) and
		// getStateForPlacement, and the block is placed through placeBlockAt.
		final IBlockState state = block.func_176203_a(stack.func_77960_j());
		if (world.func_180501_a(placePos, state, 11)) {
			final SoundType sound = block.getSoundType(state, world, placePos, player);
			world.func_184133_a(player, placePos, sound.func_185841_e(), SoundCategory.BLOCKS, (sound.func_185843_a() + 1.0F) / 2.0F, sound.func_185847_b() * 0.8F);
			stack.func_190918_g(1);
		}
		return EnumActionResult.SUCCESS;
	}
}
