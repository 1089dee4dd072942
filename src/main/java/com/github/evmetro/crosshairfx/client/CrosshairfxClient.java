/*
 * Sets up the client side in three steps: it builds the settings store, registers every option
 * with its default, range and layout, and hooks a handler into the end of each client tick. That
 * handler tracks how far the player has got in breaking the targeted block. It keeps the running
 * total in the static miningProgress field and the block being counted in miningPos, adding the
 * per-tick amount from getTickMiningProgress. The settings object is static and shared, so other
 * classes such as the Mod Menu hook can read it only after onInitializeClient has run.
 */
package com.github.evmetro.crosshairfx.client;

import com.github.evmetro.crosshairfx.client.CrosshairRenderer.CrosshairType;
import com.github.evmetro.crosshairfx.client.CrosshairRenderer.InterpolationMethod;
import com.github.evmetro.settingsmanager.client.Settings;
import com.github.evmetro.settingsmanager.client.Settings.BooleanFormat;
import com.github.evmetro.settingsmanager.client.Settings.EnumDisplayType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.awt.Color;

public class CrosshairfxClient implements ClientModInitializer {
	public final static Logger console = LogManager.getLogger("CrosshairFX");// The logger object

	/**
	 * Shared options store; it is null until onInitializeClient assigns it, and is then replaced
	 * by the object that cleanup returns.
	 */
	public static Settings settings;

	/**
	 * Running block-breaking progress, updated once per client tick. It is 0 when nothing is being
	 * mined and is set to 1 for targets whose hardness is not positive. Otherwise it is summed
	 * from per-tick amounts with no cap here, so it can rise past 1 while the same block keeps
	 * being mined.
	 */
	public static float miningProgress = 0;

	/**
	 * Block currently counted in miningProgress; it starts null, so the first comparison in
	 * tickMiningProgress always sees a new position.
	 */
	private static BlockPos miningPos;

	@Override
	public void onInitializeClient() {
		console.info("[CrosshairFX] Loading config...");

		settings = new Settings().setup("CrosshairFX", "CrosshairFX");
		settings.loadFromFile();// Load settings from the config file
		// Runs between loading and cleanup so that the defaults declared here are already known
		// when cleanup fills in gaps.
		createConfig();
		settings = settings.cleanup();// Fill missing settings with their default values and remove outdated ones

		console.info("CrosshairFX is now loaded!");// Display a loading message in the console

		// From here on, tickMiningProgress runs after every client tick.
		ClientTickEvents.END_CLIENT_TICK.register(CrosshairfxClient::tickMiningProgress);
	}

	/**
	 * Advances miningProgress by one tick's worth, resetting it first when mining stops or moves
	 * to another block.
	 */
	private static void tickMiningProgress(Minecraft client) {
		LocalPlayer player = client.player;// Get the player
		// Without a player or a world, progress is left as it was rather than reset.
		if (player == null || client.level == null) return;// Check if the player or level is null
		// If mining has stopped or the break stage is negative, progress goes to 0. miningPos is
		// kept, so resuming on the same block simply counts up again from 0.
		if (client.gameMode == null || !client.gameMode.isDestroying()
				|| client.gameMode.getDestroyStage() < 0) miningProgress = 0;
		else if (client.hitResult instanceof BlockHitResult hit && client.gameMode.isDestroying()) {
			BlockPos pos = hit.getBlockPos();// Get the target block
			BlockState state = client.level.getBlockState(pos);// Get the target block's state
			float hardness = state.getDestroySpeed(client.level, pos);// Get the target block's hardness
			// Check if the block is still being mined by the player
			boolean newPos = !pos.equals(miningPos);
			// Progress restarts on a different block, or when the game reports stage 0 while the
			// local total is above 0.2. For example, a total of 0.6 together with stage 0 on the
			// same block is treated as a fresh start.
			if (newPos || (miningProgress > 0.2f && client.gameMode.getDestroyStage() == 0)) {
				miningPos = pos;// Start mining a new block
				miningProgress = 0f;
			}
			// The reset above happens before this add, so the first tick on a new block already
			// counts.
			if (hardness > 0) {
				miningProgress += getTickMiningProgress(player, client);// Add the current tick's mining value
			} else {
				// Blocks with zero or negative hardness are marked complete at once instead of
				// dividing by their hardness.
				miningProgress = 1f;
			}
		}
	}
	/**
	 * Returns one tick's share of the work needed to break the targeted block, or 0 when nothing
	 * is being mined. For example, with speed 1 and hardness 1.5 and the correct tool, 1 / 1.5 /
	 * 30 ≈ 0.0222 per tick, so about 45 ticks are needed. Without the correct tool the speed first
	 * drops to 0.3, giving about 0.00667 per tick, or roughly 150 ticks.
	 */
	public static float getTickMiningProgress(LocalPlayer player, Minecraft client) {
		float output = 0;
		if (!(client.gameMode == null || !client.gameMode.isDestroying()) && client.gameMode.getDestroyStage() >= 0) {
			if (client.hitResult instanceof BlockHitResult hit && client.gameMode.isDestroying()) {
				BlockPos pos = hit.getBlockPos();// Get the target block
				// Only checked when assertions are enabled; the tick handler has already returned
				// early on a null level before calling here.
				assert client.level != null;
				BlockState state = client.level.getBlockState(pos);// Get the target block's state
				float hardness = state.getDestroySpeed(client.level, pos);// Get the target block's hardness
				// Check if the player can harvest the block with the current tool
				boolean canHarvest = player.hasCorrectToolForDrops(state);
				if (hardness > 0) {
					float speed = player.getDestroySpeed(state);// Get the player's mining speed for the target block
					if (!canHarvest)
						speed /= 3 + 1f / 3;
					output = speed / hardness / 30;// Calculate the current tick's contribution to the mining progress
				} else
					output = 1;
			}
		}
		return output;
	}

	/**
	 * Registers every option under the one tab with its group, default, label and description.
	 * Sliders also take a minimum, maximum and step, and enum options take their class and display
	 * style.
	 */
	private static void createConfig() {
		settings.add("crosshairShape", "CrosshairFX Settings", "Crosshair Shape", CrosshairType.CSGO,
				"Crosshair Shape",
				"The design of the crosshair\n\n\nOptions:\n\n- CSGO\n- Vanilla\n- Accuracy" +
						"\n- Hollow_Square\n- None", CrosshairType.class, EnumDisplayType.CYCLE);
		// Slider with default 4, allowed from 1 to 100 in steps of 1.
		settings.addSlider("crosshairLength", "CrosshairFX Settings", "Crosshair Shape", 4,
				"Crosshair Size", "The length of each line in the crosshair", 1, 100, 1);
		settings.addSlider("crosshairThickness", "CrosshairFX Settings", "Crosshair Shape", 1,
				"Crosshair Thickness", "The thickness of each line in the crosshair", 1, 20, 1);
		settings.addSlider("crosshairSpacing", "CrosshairFX Settings", "Crosshair Shape", 4,
				"Crosshair Spacing", "The spacing between each line in the crosshair", 1, 100, 1);
		settings.add("centerDot", "CrosshairFX Settings", "Crosshair Shape", true, "Center Dot",
				"Enables a dot in the center of the crosshair", BooleanFormat.ONOFF);
		settings.addSlider("dotSize", "CrosshairFX Settings", "Crosshair Shape", 1, "Center Dot Size",
				"The size of the center dot", 1, 15, 1);
		settings.add("responsiveCrosshair", "CrosshairFX Settings", "Crosshair Shape", true, "Responsive Crosshair",
				"Whether the crosshair color changes based on the targeted block/entity", BooleanFormat.ONOFF);
		// Colors are stored as packed ARGB ints from Color.getRGB.
		settings.addColor("mainCrosshairCol", "CrosshairFX Settings", "Crosshair Color",
				Color.WHITE.getRGB(), "Default Color", "The default color of the crosshair");
		settings.addColor("blockCrosshairCol", "CrosshairFX Settings", "Crosshair Color",
				Color.BLUE.getRGB(),
				"Block Color", "The color of the crosshair when looking at a block\n\nOnly works if" +
						" Responsive Crosshair is enabled");
		settings.addColor("neutralCrosshairCol", "CrosshairFX Settings", "Crosshair Color",
				Color.GREEN.getRGB(), "Passive Mob Color", "The color of the crosshair when looking" +
						" at a passive mob\n\nOnly works if Responsive Crosshair is enabled");
		settings.addColor("enemyCrosshairCol", "CrosshairFX Settings", "Crosshair Color", Color.RED.getRGB(),
				"Hostile Mob Color", "The color of the crosshair when looking at a hostile mob\n\nOnly" +
						" works if Responsive Crosshair is enabled");
		settings.add("crosshairChroma", "CrosshairFX Settings", "Crosshair Color", false,
				"Chroma Crosshair", "Enables an animated rainbow effect for the crosshair", BooleanFormat.ONOFF);
		// Float slider for the loop time, from 0.1 to 20 seconds in 0.1 steps.
		settings.addSlider("chromaDuration", "CrosshairFX Settings", "Crosshair Color", 4f, "Chroma Speed",
				"The number of seconds for each loop of the chroma effect", 0.1f, 20f, 0.1f);
		settings.add("accuracyInterMethod", "CrosshairFX Settings", "Accuracy-Based Crosshair",
				InterpolationMethod.GRADIENT, "Interpolation Method",
				"The method used to interpolate between positions\n\nOptions:\nGradient\nLinear",
				InterpolationMethod.class, EnumDisplayType.CYCLE);
		settings.addSlider("linearInterRate", "CrosshairFX Settings", "Accuracy-Based Crosshair",
				0.5f,"Linear Interpolation Rate", "The number of pixels for the crosshair to move" +
						" each frame", 0.01f, 1f, 0.01f);
		settings.addSlider("gradientInterRate", "CrosshairFX Settings", "Accuracy-Based Crosshair",
				0.03f,"Gradient Interpolation Rate", "The percentage of the distance between the" +
						" target value and the current value\n\nA value of 1 is the same as no interpolation" +
						"\nA value of 0.1 means every frame the crosshair will move 10% of the way between its" +
						" current position and the target position", 0.001f,
				1f, 0.001f);
		settings.add("showAttackIndicator", "CrosshairFX Settings", "Attack Indicator", true,
				"Display Attack Indicator", "Show an attack indicator below the crosshair\nDisplays your" +
						" attack progress or block breaking progress", BooleanFormat.ONOFF);
		settings.add("showAttacking", "CrosshairFX Settings", "Attack Indicator", true,
				"Show Attack Progress on Attack Indicator", "Show an attack indicator below the" +
						" crosshair\nDisplays your attack progress or block breaking progress", BooleanFormat.TICKBOX);
		settings.add("showBlockBreaking", "CrosshairFX Settings", "Attack Indicator", true,
				"Show Block Breaking Progress on Attack Indicator", "Use the attack indicator to" +
						" represent the progress towards mining a block", BooleanFormat.TICKBOX);
		settings.add("emphasizeAttackIndicator", "CrosshairFX Settings", "Attack Indicator",
				true, "Emphasize Attack Indicator", "Emphasizes the attack indicator when looking at a" +
						" mineable block or an attackable enemy", BooleanFormat.TICKBOX);
		// This range includes negative values, from -100 to 100.
		settings.addSlider("atkIndVertOffset", "CrosshairFX Settings", "Attack Indicator", 15,
				"Attack Indicator Vertical Offset", "The distance between the bottom of the crosshair and the" +
						" attack indicator", -100, 100, 1);
		settings.addSlider("atkIndMargin", "CrosshairFX Settings", "Attack Indicator", 1,
				"Attack Indicator Margins", "The margins of the background around the attack indicator" +
						" progress bar", 0, 5, 1);
		settings.addSlider("attackIndicatorXSize", "CrosshairFX Settings", "Attack Indicator", 7,
				"Attack Indicator Width", "The horizontal size of the attack indicator", 1, 20, 1);
		settings.addSlider("attackIndicatorYSize", "CrosshairFX Settings", "Attack Indicator", 2,
				"Attack Indicator Height", "The vertical size of the attack indicator", 1, 20, 1);
		settings.addColor("attackIndicatorCol", "CrosshairFX Settings", "Attack Indicator",
				Color.WHITE.getRGB(), "Attack Indicator Color", "The color of the attack" +
						" indicator");
		settings.add("chromaAtkInd", "CrosshairFX Settings", "Attack Indicator",
				false, "Chroma Attack Indicator", "Uses a rainbow chroma effect for the attack" +
						" indicator", BooleanFormat.ONOFF);

		// Fixes the display order of groups in the tab; the names repeat the group strings used in
		// the registrations above.
		settings.orderGroups("CrosshairFX Settings", new String[]{"Crosshair Shape",
				"Crosshair Color", "Accuracy-Based Crosshair", "Attack Indicator"});
		// Each orderOptions call lists the keys of one group, in display order, using the exact
		// key strings registered above.
		settings.orderOptions("CrosshairFX Settings", "Crosshair Shape",
				new String[]{"crosshairShape", "crosshairLength", "crosshairThickness",
				"crosshairSpacing", "centerDot", "dotSize",
				"responsiveCrosshair"});
		settings.orderOptions("CrosshairFX Settings", "Crosshair Color",
				new String[]{"mainCrosshairCol", "blockCrosshairCol", "neutralCrosshairCol",
				"enemyCrosshairCol", "crosshairChroma", "chromaDuration"});
		settings.orderOptions("CrosshairFX Settings", "Accuracy-Based Crosshair",
				new String[]{"accuracyInterMethod", "linearInterRate", "gradientInterRate"});
		settings.orderOptions("CrosshairFX Settings", "Attack Indicator",
				new String[]{"showAttackIndicator", "showAttacking", "showBlockBreaking",
				"emphasizeAttackIndicator", "atkIndVertOffset", "atkIndMargin",
				"attackIndicatorXSize", "attackIndicatorYSize", "attackIndicatorCol",
				"chromaAtkInd"});

	}
}
