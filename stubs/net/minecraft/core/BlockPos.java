// Stand-in for Minecraft's BlockPos: the whole-numbered position of a block.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
	/** The block that holds the point. */
	public static BlockPos containing(Vec3 point) {
		return new BlockPos((int) Math.floor(point.x()), (int) Math.floor(point.y()), (int) Math.floor(point.z()));
	}
}
