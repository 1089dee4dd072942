// Stand-in for Minecraft's AABB: an axis-aligned box and the math that the mod and the other stand-ins use.
package net.minecraft.world.phys;

import java.util.Optional;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	/** Stretches the box along the vector, on the side that the vector points to. */
	public AABB expandTowards(Vec3 v) {
		return new AABB(minX + Math.min(v.x(), 0), minY + Math.min(v.y(), 0), minZ + Math.min(v.z(), 0),
				maxX + Math.max(v.x(), 0), maxY + Math.max(v.y(), 0), maxZ + Math.max(v.z(), 0));
	}

	public AABB inflate(double amount) {
		return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
	}

	public boolean intersects(AABB other) {
		return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
				&& minZ < other.maxZ && maxZ > other.minZ;
	}

	/** The first point of the segment from start to end that lies in the box, if any. */
	public Optional<Vec3> clip(Vec3 start, Vec3 end) {
		double[] from = {start.x(), start.y(), start.z()};
		double[] delta = {end.x() - start.x(), end.y() - start.y(), end.z() - start.z()};
		double[] low = {minX, minY, minZ};
		double[] high = {maxX, maxY, maxZ};
		double enter = 0, exit = 1;
		for (int axis = 0; axis < 3; axis++) {
			if (delta[axis] == 0) {
				if (from[axis] < low[axis] || from[axis] > high[axis]) return Optional.empty();
				continue;
			}
			double a = (low[axis] - from[axis]) / delta[axis], b = (high[axis] - from[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(a, b));
			exit = Math.min(exit, Math.max(a, b));
		}
		return enter <= exit ? Optional.of(start.add(end.subtract(start).scale(enter))) : Optional.empty();
	}
}
