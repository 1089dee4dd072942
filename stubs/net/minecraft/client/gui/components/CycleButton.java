// Stand-in for Minecraft's CycleButton: shows "name: value", and each click moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Each click advances to the next listed value, wrapping round (an unlisted value goes to the
 * first), relabels and notifies.
 */
public class CycleButton<T> extends AbstractWidget {
	private final Component name;
	private final List<T> values;
	private final Function<T, Component> valueText;
	private final Consumer<T> onValueChange;
	private T value;

	public CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value,
			Function<T, Component> valueText, Consumer<T> onValueChange) {
		super(x, y, width, height, name);
		this.name = name;
		this.values = values;
		this.valueText = valueText;
		this.onValueChange = onValueChange;
		setValue(value);
	}

	public void setValue(T value) {
		this.value = value;
		setMessage(Component.literal(name.getString() + ": " + valueText.apply(value).getString()));
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		setValue(values.get((values.indexOf(value) + 1) % values.size()));
		onValueChange.accept(value);
	}
}
