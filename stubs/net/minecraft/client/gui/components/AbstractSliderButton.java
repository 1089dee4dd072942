// Stand-in for Minecraft's AbstractSliderButton: a value from 0 to 1, set from where it is clicked or dragged.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	public void onClick(double mouseX, double mouseY) {
		onDrag(mouseX, mouseY, 0, 0);
	}

	/** The handle sits 4 pixels in from either end. */
	public void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
		value = Math.max(0, Math.min(1, (mouseX - (x + 4)) / (width - 8)));
		applyValue();
		updateMessage();
	}
}
