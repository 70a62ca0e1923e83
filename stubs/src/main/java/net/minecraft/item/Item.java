// Stand-in for Minecraft 1.12.2 (see README).
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Item {
	private final int id;
	private final ResourceLocation name;

	public Item(int id, ResourceLocation name) {
		this.id = id;
		this.name = name;
		ForgeRegistries.ITEMS.register(id, name, this);
	}

	public static int func_150891_b(Item item) {
		return item.id;
	}

	public static Item func_150899_d(int id) {
		return ForgeRegistries.ITEMS.byId.get(id);
	}

	/**
	 * A block without an item gives null here, unlike Minecraft, which gives the air item.
	 */
	public static Item func_150898_a(Block block) {
		return block.item;
	}

	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
		return EnumActionResult.PASS;
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
