// Stand-in for Minecraft's BlockState: a block's hardness, the kind of tool that mines it, and whether it needs that tool.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockState {
	public static final BlockState AIR = new BlockState(0, "", false);

	private final float destroySpeed;
	private final String mineableWith;
	private final boolean requiresCorrectTool;

	public BlockState(float destroySpeed, String mineableWith, boolean requiresCorrectTool) {
		this.destroySpeed = destroySpeed;
		this.mineableWith = mineableWith;
		this.requiresCorrectTool = requiresCorrectTool;
	}

	public boolean isAir() {
		return this == AIR;
	}

	/** The block's hardness. */
	public float getDestroySpeed(Level level, BlockPos pos) {
		return destroySpeed;
	}

	/** Whether the block is mined with the given kind of tool, such as "pickaxe". */
	public boolean is(String toolKind) {
		return !isAir() && mineableWith.equals(toolKind);
	}

	public boolean requiresCorrectToolForDrops() {
		return requiresCorrectTool;
	}
}
