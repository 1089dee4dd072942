// Stand-in for Minecraft's LocalPlayer: the held item, the attack cooldown and the view-ray pick.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends LivingEntity {
	/** Ticks that the attack strength takes to recover, the same for every item here. */
	private static final float ATTACK_STRENGTH_DELAY = 10;

	private ItemStack mainHandItem = ItemStack.EMPTY;
	/** Ticks since the last attack; the host resets it to 0 on an attack and counts it up each tick. */
	public int attackStrengthTicker = (int) ATTACK_STRENGTH_DELAY;

	public LocalPlayer(Level level) {
		super(level, 0.6f, 1.8f);
	}

	public ItemStack getMainHandItem() {
		return mainHandItem;
	}

	public void setMainHandItem(ItemStack item) {
		mainHandItem = item;
	}

	public float getAttackStrengthScale(float partialTick) {
		return Math.min(1, (attackStrengthTicker + partialTick) / ATTACK_STRENGTH_DELAY);
	}

	public float getDestroySpeed(BlockState state) {
		return mainHandItem.getDestroySpeed(state);
	}

	public boolean hasCorrectToolForDrops(BlockState state) {
		return !state.requiresCorrectToolForDrops() || mainHandItem.isCorrectToolForDrops(state);
	}

	/** Walks the view ray through the level's blocks; fluids are not held here. */
	public HitResult pick(double reach, float partialTick, boolean fluids) {
		Vec3 start = getEyePosition(partialTick), view = getViewVector(partialTick);
		for (double distance = 0; distance < reach; distance += 0.01) {
			Vec3 point = start.add(view.scale(distance));
			if (!level.getBlockState(BlockPos.containing(point)).isAir())
				return new BlockHitResult(point, BlockPos.containing(point), false);
		}
		Vec3 end = start.add(view.scale(reach));
		return new BlockHitResult(end, BlockPos.containing(end), true);
	}
}
