// Stand-in for Minecraft 1.12.2 (see README): the "placed block" trigger reports each placement.
package net.minecraft.advancements;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class CriteriaTriggers {
	public static final PlacedBlockTrigger field_193137_x = new PlacedBlockTrigger();

	public static class PlacedBlockTrigger {
		public void func_193173_a(EntityPlayerMP player, BlockPos pos, ItemStack stack) {
			System.out.println("[advancement] placed_block: " + player.func_70005_c_() + " at " + pos + " with " + stack);
		}
	}
}
