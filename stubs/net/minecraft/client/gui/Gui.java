// Stand-in for Minecraft's Gui, the HUD: only extractCrosshair, the method that the mod's mixin targets.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Gui {
	/** The handlers that the host's loader injects at the head of extractCrosshair, in order. */
	public static final List<CrosshairInjection> HEAD = new ArrayList<>();

	@FunctionalInterface
	public interface CrosshairInjection {
		void call(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci);
	}

	/** Runs the injected handlers first; unless one cancels, draws the plain crosshair: a white plus at the centre. */
	public void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		CallbackInfo ci = new CallbackInfo("extractCrosshair", true);
		for (CrosshairInjection injection : HEAD) {
			injection.call(graphics, deltaTracker, ci);
			if (ci.isCancelled()) return;
		}
		int x = graphics.guiWidth() / 2, y = graphics.guiHeight() / 2;
		graphics.fill(x - 4, y, x + 5, y + 1, -1);
		graphics.fill(x, y - 4, x + 1, y + 5, -1);
	}
}
