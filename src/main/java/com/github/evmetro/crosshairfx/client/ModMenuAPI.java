/*
 * Gives Mod Menu a factory that builds this mod's settings screen from the shared settings object,
 * opened over the parent screen.
 */
package com.github.evmetro.crosshairfx.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuAPI implements ModMenuApi {
	// Mod Menu preferences
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parentScreen -> CrosshairfxClient.settings.getConfig(parentScreen);
	}
}
