/*
 * Hooks ItemStack's use-on-block method (func_179546_a) at its first instruction and offers each
 * such click to the shared BlockItemTweaker.INSTANCE through handleItemUse. A true answer ends the
 * call with SUCCESS, so the item's own onItemUse never runs. A false answer lets the method go on
 * as if it were untouched.
 */
package st.evening.mc.blockitemtweaker.mixin;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import st.evening.mc.blockitemtweaker.BlockItemTweaker;

/**
 * Lets a configured entry handle using a stack on a block before the item's own behaviour runs.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
	@Inject(method = "func_179546_a", at = @At("HEAD"), cancellable = true)
	private void onItemUse(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing face, float hitX, float hitY, float hitZ, CallbackInfoReturnable<EnumActionResult> cir) {
		if (BlockItemTweaker.INSTANCE.handleItemUse(player, world, pos, hand, face, hitX, hitY, hitZ)) {
			// setReturnValue stops the target method here, which Mixin allows only because the
			// injection is marked cancellable.
			cir.setReturnValue(EnumActionResult.SUCCESS);
		}
	}
}
