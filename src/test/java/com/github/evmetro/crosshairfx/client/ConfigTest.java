/*
 * Each test points the game directory at a fresh temporary folder, so config/CrosshairFX.json is
 * absent until written. The test then starts the mod through onInitializeClient, reads the written
 * JSON back with saved(), and checks the values held in CrosshairfxClient.settings. The screen
 * test finds widgets by the start of their label, then clicks or types into them.
 */
package com.github.evmetro.crosshairfx.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.evmetro.crosshairfx.client.CrosshairRenderer.CrosshairType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file and the config screen, through the mod's client and Mod Menu entrypoints. */
class ConfigTest {
	@TempDir
	Path gameDir;
	Path file;

	@BeforeEach
	void useGameDir() {
		// This must come before onInitializeClient, because Settings.setup resolves the file path
		// once from the config folder under this property.
		System.setProperty("fabric.gameDir", gameDir.toString());
		file = gameDir.resolve("config/CrosshairFX.json");
	}

	JsonObject saved() throws Exception {
		return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
	}

	@Test
	void cleanupKeepsGoodValuesAndFillsTheRest() throws Exception {
		Files.createDirectories(file.getParent());
		// An outdated key, a good value, an enum name that is no constant, and values of the wrong type.
		Files.writeString(file, "{\"oldKey\": 3, \"crosshairLength\": 9, \"crosshairShape\": \"STAR\","
				+ " \"dotSize\": 2.5, \"centerDot\": \"yes\", \"chromaDuration\": 7}");
		new CrosshairfxClient().onInitializeClient();

		JsonObject json = saved();
		// The count is the number of declared options: cleanup writes every declared key and no
		// other.
		assertEquals(26, json.size());
		assertFalse(json.has("oldKey"));
		assertEquals(9, json.get("crosshairLength").getAsInt());
		// 7 is a whole number in the file but the option is a float; any number is accepted for
		// it.
		assertEquals(7f, CrosshairfxClient.settings.get("chromaDuration", 0f));
		assertEquals("CSGO", json.get("crosshairShape").getAsString());
		// 2.5 fails intValueExact, so the integer option falls back to its default.
		assertEquals(1, json.get("dotSize").getAsInt());
		assertEquals(true, json.get("centerDot").getAsBoolean());
		assertEquals(4, json.get("crosshairSpacing").getAsInt());

		// A file that is no JSON object counts as empty.
		Files.writeString(file, "[not json");
		new CrosshairfxClient().onInitializeClient();
		// The parse error is caught in loadFromFile, so every option goes back to its default.
		assertEquals(4, saved().get("crosshairLength").getAsInt());
	}

	/**
	 * Returns the first child whose label starts with the text; orElseThrow fails the test when
	 * none matches.
	 */
	AbstractWidget widget(Screen screen, String message) {
		return screen.children().stream().filter(w -> w.getMessage().getString().startsWith(message)).findFirst()
				.orElseThrow();
	}

	@Test
	void configScreenChangesAndSavesSettings() throws Exception {
		new CrosshairfxClient().onInitializeClient();
		Minecraft minecraft = Minecraft.getInstance();
		Screen parent = new Screen(Component.literal("Mods")) {};
		minecraft.setScreen(parent);
		minecraft.setScreen(new ModMenuAPI().getModConfigScreenFactory().create(parent));
		Screen screen = minecraft.screen;
		assertEquals("CrosshairFX", screen.getTitle().getString());

		// A quarter along the track of the 1..100 slider snaps to 26.
		AbstractSliderButton size = (AbstractSliderButton) widget(screen, "Crosshair Size: 4");
		// The handle starts 4 pixels in, so this point sets the slider value to exactly 0.25.
		size.onDrag(size.getX() + 4 + (size.getWidth() - 8) * 0.25, 0, 0, 0);
		assertEquals("Crosshair Size: 26", size.getMessage().getString());
		// The shape cycles from the last constant round to the first.
		widget(screen, "Crosshair Shape: CSGO").onClick(0, 0);
		assertEquals(CrosshairType.VANILLA, CrosshairfxClient.settings.get("crosshairShape", CrosshairType.class));

		// The arrow is labelled with the next page's group, and the click rebuilds the screen on
		// that page.
		widget(screen, "Crosshair Color >").onClick(0, 0);
		EditBox color = (EditBox) widget(screen, "Default Color");
		assertEquals("FFFFFFFF", color.getValue());
		color.setValue("");
		"FF112233".chars().forEach(c -> color.charTyped((char) c, 0));
		color.setValue("");
		"blue".chars().forEach(c -> color.charTyped((char) c, 0));
		assertEquals(0xFF112233, CrosshairfxClient.settings.get("mainCrosshairCol", 0));

		// Done saves the file before returning to the parent, which is why the JSON below holds
		// the changes.
		widget(screen, "Done").onClick(0, 0);
		assertSame(parent, minecraft.screen);
		JsonObject json = saved();
		assertEquals(26, json.get("crosshairLength").getAsInt());
		assertEquals("VANILLA", json.get("crosshairShape").getAsString());
		assertEquals(0xFF112233, json.get("mainCrosshairCol").getAsInt());
	}
}
