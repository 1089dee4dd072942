// Stand-in for Minecraft's Entity: position, size, view direction, movement and the alive and spectator flags, in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	protected final Level level;
	private final float width, height;
	private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	public boolean removed, spectator;

	public Entity(Level level, float width, float height) {
		this.level = level;
		this.width = width;
		this.height = height;
	}

	public Level level() {
		return level;
	}

	/** Places the entity at its feet' position, facing yRot degrees round from +z and xRot degrees down. */
	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		position = new Vec3(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public AABB getBoundingBox() {
		return new AABB(position.x() - width / 2, position.y(), position.z() - width / 2,
				position.x() + width / 2, position.y() + height, position.z() + width / 2);
	}

	public Vec3 getEyePosition(float partialTick) {
		return position.add(new Vec3(0, height * 0.9, 0));
	}

	public Vec3 getViewVector(float partialTick) {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isSpectator() {
		return spectator;
	}
}
