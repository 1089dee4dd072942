package com.github.evmetro.crosshairfx.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.evmetro.crosshairfx.client.CrosshairRenderer.CrosshairType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tick handler and the crosshair mixin, with the mod loaded once as the stand-in client loads it. */
class InGameTest {
	static final int X = Minecraft.GUI_WIDTH / 2, Y = Minecraft.GUI_HEIGHT / 2;

	@TempDir
	static Path gameDir;
	Minecraft minecraft;

	static class Zombie extends LivingEntity implements Enemy {
		Zombie(Level level) {
			super(level, 0.6f, 1.8f);
		}
	}

	@BeforeAll
	static void startGame() throws Exception {
		System.setProperty("fabric.gameDir", gameDir.toString());
		Main.load();
	}

	@BeforeEach
	void enterWorld() throws Exception {
		minecraft = Main.enterWorld();
		set("");
	}

	/** Stores the given settings, the others at their defaults, and reads them as the mod does at start. */
	static void set(String settings) throws Exception {
		Files.writeString(gameDir.resolve("config/CrosshairFX.json"), "{" + settings + "}");
		CrosshairfxClient.settings.loadFromFile();
		CrosshairfxClient.settings.cleanup();
	}

	/** The pixels in the rectangle, relative to the centre, that are not the world behind the HUD. */
	static int drawn(BufferedImage image, int x0, int y0, int x1, int y1) {
		int count = 0;
		for (int x = X + x0; x < X + x1; x++)
			for (int y = Y + y0; y < Y + y1; y++)
				if (image.getRGB(x, y) != Main.WORLD) count++;
		return count;
	}

	void breakTicks(int ticks) {
		for (int tick = 0; tick < ticks; tick++) Main.tick(minecraft, true);
	}

	@Test
	void miningProgressFollowsTheBreak() {
		float pickaxeTick = 4 / 1.5f / 30;
		breakTicks(2);
		assertEquals(2 * pickaxeTick, CrosshairfxClient.miningProgress, 1e-6);
		minecraft.player.setMainHandItem(ItemStack.EMPTY);
		breakTicks(1);
		assertEquals(2 * pickaxeTick + 1 / (3 + 1f / 3) / 1.5f / 30, CrosshairfxClient.miningProgress, 1e-6);

		// Turned to other stone, the break restarts; a block of hardness 0 fills at once.
		minecraft.level.setBlockAndUpdate(new BlockPos(-2, 1, 0), Main.STONE);
		minecraft.level.setBlockAndUpdate(new BlockPos(2, 1, 0), new BlockState(0, "shovel", false));
		minecraft.player.setMainHandItem(Main.PICKAXE);
		minecraft.player.moveTo(0.5, 0, 0.5, 90, 0);
		breakTicks(1);
		assertEquals(pickaxeTick, CrosshairfxClient.miningProgress, 1e-6);
		minecraft.player.moveTo(0.5, 0, 0.5, -90, 0);
		breakTicks(1);
		assertEquals(1, CrosshairfxClient.miningProgress);
		Main.tick(minecraft, false);
		assertEquals(0, CrosshairfxClient.miningProgress);
	}

	@Test
	void eachShapeDrawsAroundTheCentre() throws Exception {
		breakTicks(3);
		for (CrosshairType shape : CrosshairType.values()) {
			set("\"responsiveCrosshair\": false, \"crosshairShape\": \"" + shape + "\"");
			BufferedImage image = Main.frame(0).image;
			int white = Color.WHITE.getRGB(), crosshair = 0;
			for (int x = X - 20; x < X + 20; x++)
				for (int y = Y - 20; y < Y + 20; y++)
					if (image.getRGB(x, y) == white) crosshair++;
			// NONE draws only the 2 x 2 centre dot: no lines and no attack indicator.
			if (shape == CrosshairType.NONE) assertEquals(4, drawn(image, -X, -Y, X, Y), shape.name());
			else assertTrue(crosshair > 4, shape.name());
			assertEquals(shape != CrosshairType.VANILLA, image.getRGB(X, Y) == white, shape.name());
		}
	}

	/** The drawn CSGO-style spacing: how far right of the centre the right arm starts. */
	int spacing() {
		BufferedImage image = Main.frame(0).image;
		int x = X + 1;
		while (image.getRGB(x, Y) == Main.WORLD) x++;
		return x - X;
	}

	@Test
	void accuracySpreadsWithSpeed() throws Exception {
		set("\"crosshairShape\": \"ACCURACY\", \"accuracyInterMethod\": \"LINEAR\", \"linearInterRate\": 0.5");
		for (int frame = 0; frame < 100; frame++) spacing();
		assertEquals(4, spacing());
		// Moving at 0.3 a tick, the target is 4 x sqrt(50 x 0.3 + 1) = 16, reached half a pixel a frame.
		minecraft.player.setDeltaMovement(new Vec3(0, 0, 0.3));
		assertEquals(4, spacing());
		assertEquals(5, spacing());
		assertEquals(5, spacing());
		assertEquals(6, spacing());
		for (int frame = 0; frame < 30; frame++) spacing();
		assertEquals(16, spacing());

		// Standing still again, each frame closes half of the gap back to 4: 10, 7, 5.5, 4.75.
		set("\"crosshairShape\": \"ACCURACY\", \"accuracyInterMethod\": \"GRADIENT\", \"gradientInterRate\": 0.5");
		minecraft.player.setDeltaMovement(Vec3.ZERO);
		assertEquals(10, spacing());
		assertEquals(7, spacing());
		assertEquals(5, spacing());
		assertEquals(4, spacing());
	}

	/** The colour of the right arm of the CSGO crosshair after a tick. */
	int color() {
		Main.tick(minecraft, false);
		return Main.frame(0).image.getRGB(X + 4, Y);
	}

	@Test
	void crosshairColorFollowsTheTarget() throws Exception {
		assertEquals(Color.BLUE.getRGB(), color());
		// A mob behind the stone is hidden by it; in front of it, the mob is the target.
		Zombie zombie = new Zombie(minecraft.level);
		zombie.moveTo(0.5, 0, 3.5, 0, 0);
		minecraft.level.addFreshEntity(zombie);
		assertEquals(Color.BLUE.getRGB(), color());
		zombie.moveTo(0.5, 0, 1.5, 0, 0);
		assertEquals(Color.RED.getRGB(), color());
		zombie.removed = true;
		LivingEntity cow = new LivingEntity(minecraft.level, 0.6f, 1.8f);
		cow.moveTo(0.5, 0, 1.5, 0, 0);
		minecraft.level.addFreshEntity(cow);
		assertEquals(Color.GREEN.getRGB(), color());
		minecraft.player.moveTo(0.5, 0, 0.5, 180, 0);
		assertEquals(Color.WHITE.getRGB(), color());

		// Chroma wins over the target's colour; its hue moves one step in about 13 ms at 20 seconds a loop.
		minecraft.player.moveTo(0.5, 0, 0.5, 0, 0);
		set("\"crosshairChroma\": true, \"chromaDuration\": 20");
		int before = CrosshairfxClient.settings.getChroma(), color = color();
		assertTrue(color == before || color == CrosshairfxClient.settings.getChroma());
	}

	@Test
	void attackIndicatorShowsMidActionOrWhenEmphasized() {
		// Below the CSGO crosshair: the bar in the rows 10 to 28 below the centre, the emphasis cross under it.
		breakTicks(3);
		BufferedImage image = Main.frame(0.5f).image;
		assertTrue(drawn(image, -20, 10, 20, 28) > 0);
		assertTrue(drawn(image, -20, 28, 20, 45) > 0);
		// Without the correct tool there is no emphasis, and idle at progress 0 nothing shows.
		minecraft.player.setMainHandItem(ItemStack.EMPTY);
		image = Main.frame(0.5f).image;
		assertTrue(drawn(image, -20, 10, 20, 28) > 0);
		assertEquals(0, drawn(image, -20, 28, 20, 45));
		Main.tick(minecraft, false);
		assertEquals(0, drawn(Main.frame(0.5f).image, -20, 10, 20, 45));

		// A block broken at once is at progress 1 and hides the bar.
		minecraft.level.setBlockAndUpdate(new BlockPos(0, 1, 2), new BlockState(0, "shovel", false));
		breakTicks(1);
		assertEquals(0, drawn(Main.frame(0.5f).image, -20, 10, 20, 45));

		// While the attack cooldown recovers the bar shows; an entity target emphasizes it.
		minecraft.player.attackStrengthTicker = 0;
		Main.tick(minecraft, false);
		image = Main.frame(0.5f).image;
		assertTrue(drawn(image, -20, 10, 20, 28) > 0);
		assertEquals(0, drawn(image, -20, 28, 20, 45));
		LivingEntity cow = new LivingEntity(minecraft.level, 0.6f, 1.8f);
		cow.moveTo(0.5, 0, 1.5, 0, 0);
		minecraft.level.addFreshEntity(cow);
		for (int tick = 0; tick < 10; tick++) Main.tick(minecraft, false);
		assertTrue(drawn(Main.frame(0.5f).image, -20, 28, 20, 45) > 0);
	}
}
