// Stand-in for Minecraft's GuiGraphicsExtractor: paints filled rectangles into an image of the GUI's size.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphicsExtractor {
	/** The frame, one pixel a GUI pixel; it can be saved as a PNG. */
	public final BufferedImage image;

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		image = new BufferedImage(guiWidth, guiHeight, BufferedImage.TYPE_INT_ARGB);
	}

	public int guiWidth() {
		return image.getWidth();
	}

	public int guiHeight() {
		return image.getHeight();
	}

	/** Paints the rectangle between the two corners, whichever way round they are given. */
	public void fill(int x0, int y0, int x1, int y1, int argb) {
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(argb, true));
		graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
		graphics.dispose();
	}
}
