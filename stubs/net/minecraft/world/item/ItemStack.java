// Stand-in for Minecraft's ItemStack: a held item, a tool of one kind with its mining speed or empty hands.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("", 1);

	private final String toolKind;
	private final float speed;

	public ItemStack(String toolKind, float speed) {
		this.toolKind = toolKind;
		this.speed = speed;
	}

	public boolean isCorrectToolForDrops(BlockState state) {
		return state.is(toolKind);
	}

	public float getDestroySpeed(BlockState state) {
		return isCorrectToolForDrops(state) ? speed : 1;
	}
}
