package com.github.evmetro.crosshairfx.mixin.features;

import com.github.evmetro.crosshairfx.client.CrosshairRenderer;
import com.github.evmetro.crosshairfx.client.CrosshairRenderer.CrosshairType;
import com.github.evmetro.crosshairfx.client.CrosshairRenderer.InterpolationMethod;
import com.github.evmetro.crosshairfx.client.CrosshairfxClient;

import java.awt.Color;
import java.util.Objects;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Mixin to change the crosshair
@Mixin(Gui.class)
public abstract class CrosshairMixin {

    /**
     * Cancelling at HEAD skips the vanilla crosshair body entirely, so everything drawn here
     * replaces it.
     */
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void onRenderCrosshair(GuiGraphicsExtractor context, DeltaTracker tickCounter, CallbackInfo ci) {
        ci.cancel();
        int size = CrosshairfxClient.settings.get("crosshairLength", 1);
        int thickness = CrosshairfxClient.settings.get("crosshairThickness", 1);
        int color = CrosshairfxClient.settings.get("mainCrosshairCol", Color.WHITE.getRGB());

        // Chroma takes priority, and the target-based colors are only computed when it is off.
        if (CrosshairfxClient.settings.get("crosshairChroma", false)) {
            color = CrosshairfxClient.settings.getChroma();
        }

        // Responsive crosshair colors based on what is being targeted
        else if (CrosshairfxClient.settings.get("responsiveCrosshair", false)) {
            LocalPlayer player = Minecraft.getInstance().player;

            // Reach is 5 blocks in creative and 4.5 otherwise. gameMode must be set or
            // requireNonNull throws.
            double reach = Objects.requireNonNull(Minecraft.getInstance().gameMode).getPlayerMode().isCreative()
                    ? 5.0D
                    : 4.5D;
            // The last argument excludes fluids, so a fluid surface is not reported as the block
            // hit.
            HitResult blockHit = Objects.requireNonNull(player).pick(reach, 1.0F, false);
            Vec3 start = player.getEyePosition(1.0F);
            Vec3 end = start.add(player.getViewVector(1.0F).scale(reach));
            // The search box is swept along the view and grown by 1 so entities the ray only
            // grazes are still candidates.
            AABB box = player.getBoundingBox().expandTowards(player.getViewVector(1.0F).scale(reach))
                    .inflate(1.0D);
            // The last argument is a squared distance, up to the block hit (the full reach on a
            // miss), so entities behind a block are not hit. Spectators and dead entities are skipped.
            EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(player, start, end, box,
                    candidate -> !candidate.isSpectator() && candidate.isAlive(),
                    blockHit.getLocation().distanceToSqr(start));
            // Any entity hit wins over the block hit.
            HitResult hitResult = (entityHit != null) ? entityHit : blockHit;

            switch (hitResult.getType()) {
                case BLOCK -> color = CrosshairfxClient.settings.get("blockCrosshairCol", -11010079);
                // A non-living entity leaves color at mainCrosshairCol from above.
                case ENTITY -> {
                    Entity e = ((EntityHitResult) hitResult).getEntity();
                    if (e instanceof LivingEntity) {
                        if (e instanceof Enemy)
                            color = CrosshairfxClient.settings.get("enemyCrosshairCol", Color.RED.getRGB());
                        else
                            color = CrosshairfxClient.settings.get("neutralCrosshairCol", Color.GREEN.getRGB());
                    }
                }
                case MISS -> color = CrosshairfxClient.settings.get("mainCrosshairCol", Color.WHITE.getRGB());
            }
        }

        // Here we draw ye crosshair
        // 1. Draw crosshair dot
        // 2. Draw the crosshair
        // 3. Draw the attack indicator

        // Draw the dot if it's enabled
        if (CrosshairfxClient.settings.get("centerDot", false) && CrosshairfxClient.settings
                .get("crosshairShape", CrosshairType.class) != CrosshairType.VANILLA) {
            // The dot is never drawn with the VANILLA shape.
            CrosshairRenderer.drawCenterDot(context, color, CrosshairfxClient.settings.get("dotSize", 1));
        }

        // Draw the crosshair
        int spacing = CrosshairfxClient.settings.get("crosshairSpacing", 4);
        // NONE returns here, so the attack indicator is skipped as well.
        switch (CrosshairfxClient.settings.get("crosshairShape", CrosshairType.class)) {
            // Draw nothing
            case NONE -> {
                return;
            }
            case VANILLA -> CrosshairRenderer.drawVanilla(context, color, size, thickness);
            case CSGO -> CrosshairRenderer.drawCSGO(context, color, size, thickness, spacing);
            // drawAccuracy takes the enum name and matches it case-insensitively.
            case ACCURACY -> CrosshairRenderer.drawAccuracy(context, color, size, thickness, spacing,
                    CrosshairfxClient.settings.get("accuracyInterMethod", InterpolationMethod.class).name());
            case HOLLOW_SQUARE -> CrosshairRenderer.drawHollowSquare(context, color, size, thickness);
            default -> CrosshairfxClient.console.error("[CrosshairFX] Invalid crosshair shape");
        }

        if (CrosshairfxClient.settings.get("showAttackIndicator", true)) {
            // Draw an attack indicator (idk what to call this, its the one under the
            // crosshair)
            float atkIndProg = 0f;

            Minecraft client = Minecraft.getInstance();
            LocalPlayer player = client.player;

            // Block mining takes priority. Cooldown progress is read only when not mining or when
            // showBlockBreaking is off. A negative destroy stage skips this branch.
            if (CrosshairfxClient.settings.get("showBlockBreaking", true) && (client.gameMode != null) &&
                    client.gameMode.isDestroying() && client.gameMode.getDestroyStage() >= 0) {
                // Block mining progress

                // Check to verify a block is actually being broken to prevent false progress
                // indication
                if ((client.hitResult instanceof BlockHitResult) && client.gameMode.isDestroying()) {
                    // We take the game progress as a base, then add an animation progress
                    // Since miningProgress only increases every tick this fills in between ticks
                    atkIndProg = CrosshairfxClient.miningProgress
                            + tickCounter.getGameTimeDeltaPartialTick(false)
                            * CrosshairfxClient.getTickMiningProgress(player, client);
                }
            } else if (CrosshairfxClient.settings.get("showAttacking", true)
                    && player.getAttackStrengthScale(0) < 1) {
                // Entity attack cooldown
                atkIndProg = player.getAttackStrengthScale(tickCounter.getGameTimeDeltaPartialTick(false));
            }

            // Check if the indicator is supposed to be emphasized
            boolean isEmphasized = CrosshairfxClient.settings.get("emphasizeAttackIndicator", false);

            // Null when not targeting a block or if an exception is thrown
            BlockState blockState = null;

            // The cast throws when the target is not a block hit, and the empty catch then leaves
            // blockState null.
            try {
                blockState = client.level.getBlockState(((BlockHitResult) client.hitResult).getBlockPos());
            } catch (Exception e) {
            }

            // The setting only allows emphasis. Emphasis is kept only when the held item is the
            // correct tool for the targeted block, or when an entity is targeted.
            if (isEmphasized) {
                // Set false so we set during the cases
                isEmphasized = false;

                // Targeting block while copacetic with config def and have the right tool
                if ((blockState != null) && CrosshairfxClient.settings.get("showBlockBreaking", true)
                        && player.getMainHandItem().isCorrectToolForDrops(blockState)) {
                    isEmphasized = true;
                }

                // For block hits the cast throws, and the result of the block check above stands.
                try {
                    EntityHitResult hit = (EntityHitResult) client.hitResult;

                    if (CrosshairfxClient.settings.get("showAttacking", true) && (hit.getEntity() != null)) {
                        isEmphasized = true;
                    }
                } catch (Exception e) {
                }
            }

            // The indicator is eligible while the attack cooldown is recovering, while destroying
            // a targeted block, or when emphasized.
            boolean render = false;

            if (CrosshairfxClient.settings.get("showAttacking", true)
                    && player.getAttackStrengthScale(0) < 1) {
                render = true;
            }

            if ((blockState != null) && CrosshairfxClient.settings.get("showBlockBreaking", true)
                    && client.gameMode.isDestroying()) {
                render = true;
            }

            if (isEmphasized) {
                render = true;
            }

            // Unless emphasized, progress of exactly 0 or 1 hides the bar, so it only shows
            // mid-action.
            if (render && ((atkIndProg > 0.0f && atkIndProg < 1.0f) || isEmphasized)) {
                // Render attack indicator here

                int col = CrosshairfxClient.settings.get("attackIndicatorCol", Color.WHITE.getRGB());

                // Chroma defaults to on and overrides attackIndicatorCol.
                if (CrosshairfxClient.settings.get("chromaAtkInd", true)) {
                    col = CrosshairfxClient.settings.getChroma();
                }

                // Clamps margin so it stays below the indicator height
                CrosshairRenderer.drawAttackIndicator(context, col,
                        CrosshairfxClient.settings.get("attackIndicatorXSize", 1),
                        CrosshairfxClient.settings.get("attackIndicatorYSize", 1), isEmphasized,
                        atkIndProg,
                        CrosshairfxClient.settings.get("atkIndVertOffset", 0),
                        Math.min(CrosshairfxClient.settings.get("atkIndMargin", 1),
                                CrosshairfxClient.settings.get("attackIndicatorYSize", 1) - 1));
            }
        }
    }
}
