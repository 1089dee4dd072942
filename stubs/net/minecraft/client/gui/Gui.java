// Stand-in for Minecraft's Gui, the HUD: only extractCrosshair, the method that the mod's mixin targets.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Gui {
	/** Draws the plain crosshair: a white plus at the centre. */
	public void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		int x = graphics.guiWidth() / 2, y = graphics.guiHeight() / 2;
		graphics.fill(x - 4, y, x + 5, y + 1, -1);
		graphics.fill(x, y - 4, x + 1, y + 5, -1);
	}
}
