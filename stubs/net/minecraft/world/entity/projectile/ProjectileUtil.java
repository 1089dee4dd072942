// Stand-in for Minecraft's ProjectileUtil: finds the entity that a segment meets first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	/**
	 * The nearest entity of the shooter's level, other than the shooter, that passes the filter,
	 * whose box meets the search box and that the segment from start to end crosses within the
	 * squared distance; null if there is none.
	 */
	public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box,
			Predicate<Entity> filter, double maxDistanceSq) {
		EntityHitResult nearest = null;
		double nearestSq = maxDistanceSq;
		for (Entity entity : shooter.level().getEntities(shooter, box, filter)) {
			Optional<Vec3> hit = entity.getBoundingBox().clip(start, end);
			if (hit.isPresent() && start.distanceToSqr(hit.get()) <= nearestSq) {
				nearestSq = start.distanceToSqr(hit.get());
				nearest = new EntityHitResult(entity, hit.get());
			}
		}
		return nearest;
	}
}
