// Stand-in for Minecraft's EditBox: a line of text that typing adds to; each change goes to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private Consumer<String> responder = text -> {};

	public EditBox(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		responder.accept(value);
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public boolean charTyped(char character, int modifiers) {
		setValue(value + character);
		return true;
	}
}
