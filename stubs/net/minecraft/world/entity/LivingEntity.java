// Stand-in for Minecraft's LivingEntity: mobs and players, as opposed to items and other objects.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	public LivingEntity(Level level, float width, float height) {
		super(level, width, height);
	}
}
