// Stand-in for Minecraft's Checkbox: a click ticks or clears it.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/**
 * Each click flips the selection, then passes the new state to the callback.
 */
public class Checkbox extends AbstractWidget {
	private final Consumer<Boolean> onValueChange;
	private boolean selected;

	public Checkbox(int x, int y, int width, int height, Component message, boolean selected,
			Consumer<Boolean> onValueChange) {
		super(x, y, width, height, message);
		this.selected = selected;
		this.onValueChange = onValueChange;
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		selected = !selected;
		onValueChange.accept(selected);
	}
}
