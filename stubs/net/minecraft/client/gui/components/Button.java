// Stand-in for Minecraft's Button: runs its action when clicked.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	private final Consumer<Button> onPress;

	/**
	 * In Minecraft this constructor is protected, and buttons come from Button.builder.
	 */
	public Button(int x, int y, int width, int height, Component message, Consumer<Button> onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		onPress.accept(this);
	}
}
