/*
 * Fabric's common entry point; its initialization hook does nothing.
 */
package com.github.evmetro.crosshairfx;

import net.fabricmc.api.ModInitializer;

@SuppressWarnings("unused")
public class Crosshairfx implements ModInitializer {
	@Override
	public void onInitialize() {}
}
