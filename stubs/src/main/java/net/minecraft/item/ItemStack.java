// Stand-in for Minecraft 1.12.2 (see README).
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class ItemStack {
	public static final ItemStack field_190927_a = new ItemStack(null, 0, 0);

	private final Item item;
	private final int meta;
	private int count;

	public ItemStack(Item item, int count, int meta) {
		this.item = item;
		this.count = count;
		this.meta = meta;
	}

	public boolean func_190926_b() {
		return item == null || count <= 0;
	}

	public Item func_77973_b() {
		return item;
	}

	public int func_77960_j() {
		return meta;
	}

	public int func_190916_E() {
		return func_190926_b() ? 0 : count;
	}

	public void func_190920_e(int count) {
		this.count = count;
	}

	public void func_190918_g(int amount) {
		count -= amount;
	}

	/**
	 * Uses this stack on a block: the item's onItemUse, or PASS for an empty stack.
	 */
	public EnumActionResult func_179546_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
		// Calls the item directly, unlike Minecraft, which on SUCCESS also counts the item's use
		// statistic for the player.
		return func_190926_b() ? EnumActionResult.PASS : item.func_180614_a(player, world, pos, hand, side, hitX, hitY, hitZ);
	}

	@Override
	public String toString() {
		return func_190926_b() ? "nothing" : count + " x " + item + "@" + meta;
	}
}
