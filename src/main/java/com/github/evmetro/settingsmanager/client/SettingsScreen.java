/*
 * Builds the option widgets of a single page from Settings.pages(), and keeps only the page index
 * as state of its own. Each option widget writes straight into settings.values, which the Settings
 * get methods read. Turning the page moves the index round modulo the page count and rebuilds the
 * widgets, so the pages are worked out afresh on every turn. init needs at least one declared
 * option, because it reads the first option of a page to label the arrows.
 */
package com.github.evmetro.settingsmanager.client;

import com.github.evmetro.settingsmanager.client.Settings.BooleanFormat;
import com.github.evmetro.settingsmanager.client.Settings.Control;
import com.github.evmetro.settingsmanager.client.Settings.EnumDisplayType;
import com.github.evmetro.settingsmanager.client.Settings.Option;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.List;

/**
 * The config screen of a Settings: one page per group, in two columns, with buttons to the
 * previous and next group and Done. Changes take effect at once; closing writes the file.
 */
class SettingsScreen extends Screen {
	private final Settings settings;
	private final Screen parent;
	private int page;

	SettingsScreen(Settings settings, Screen parent) {
		super(Component.literal(settings.title));
		this.settings = settings;
		this.parent = parent;
	}

	@Override
	protected void init() {
		List<List<Option>> pages = settings.pages();
		List<Option> options = pages.get(page);
		for (int i = 0; i < options.size(); i++) {
			// i % 2 picks the column and i / 2 the row, so the fourth option (i = 3) goes at width
			// / 2 + 5, y = 54.
			AbstractWidget widget = widget(options.get(i), width / 2 - 155 + i % 2 * 160, 30 + i / 2 * 24);
			widget.setTooltip(Tooltip.create(Component.literal(options.get(i).description())));
			addRenderableWidget(widget);
		}
		// floorMod wraps page 0 round to the last page, so with three pages, page 0 shows page 2
		// as previous and page 1 as next. Each arrow is labelled with the group of its page's
		// first option.
		String previous = pages.get(Math.floorMod(page - 1, pages.size())).get(0).group();
		String next = pages.get((page + 1) % pages.size()).get(0).group();
		addRenderableWidget(new Button(width / 2 - 155, height - 28, 100, 20, Component.literal("< " + previous),
				button -> turn(-1)));
		addRenderableWidget(new Button(width / 2 - 50, height - 28, 100, 20, Component.literal("Done"),
				button -> onClose()));
		addRenderableWidget(new Button(width / 2 + 55, height - 28, 100, 20, Component.literal(next + " >"),
				button -> turn(1)));
	}

	private void turn(int pages) {
		// The page count is read again here rather than kept, so it always matches the current
		// options.
		page = Math.floorMod(page + pages, settings.pages().size());
		rebuildWidgets();
	}

	private AbstractWidget widget(Option option, int x, int y) {
		Component name = Component.literal(option.name());
		// The value is read when the widget is built, so a rebuilt page shows what earlier pages
		// changed.
		Object value = settings.values.get(option.key());
		// The format picks the widget; slider options match none of these checks and fall through
		// to Slider.
		if (option.format() == BooleanFormat.TICKBOX)
			return new Checkbox(x, y, 150, 20, name, (Boolean) value, ticked -> settings.values.put(option.key(), ticked));
		if (option.format() == BooleanFormat.ONOFF)
			return new CycleButton<>(x, y, 150, 20, name, List.of(true, false), (Boolean) value,
					on -> Component.literal(on ? "ON" : "OFF"), on -> settings.values.put(option.key(), on));
		// Cycles through the enum constants in declaration order and wraps from the last to the
		// first.
		if (option.format() == EnumDisplayType.CYCLE)
			return new CycleButton<>(x, y, 150, 20, name, List.of(option.type().getEnumConstants()), value,
					constant -> Component.literal(constant.toString()), constant -> settings.values.put(option.key(), constant));
		if (option.format() == Control.COLOR) {
			EditBox box = new EditBox(x, y, 150, 20, name);
			// %X prints an Integer's bits unsigned, so -1 shows as FFFFFFFF.
			box.setValue(String.format("%08X", value));
			// Only a whole hex ARGB colour is taken; anything else leaves the value as it was.
			box.setResponder(text -> {
				// The text is parsed as a long because FF112233 is over the int range; the cast
				// keeps the bits and gives -15654349.
				if (text.matches("#?[0-9a-fA-F]{8}"))
					settings.values.put(option.key(), (int) Long.parseLong(text.replace("#", ""), 16));
			});
			return box;
		}
		return new Slider(option, x, y);
	}

	@Override
	public void onClose() {
		// Writes the file before leaving, since changes made so far are only in memory.
		settings.save();
		minecraft.setScreen(parent);
	}

	/** A slider over min..max that snaps to the step. */
	private class Slider extends AbstractSliderButton {
		private final Option option;
		private final double min, max, step;

		Slider(Option option, int x, int y) {
			super(x, y, 150, 20, Component.literal(option.name()), 0);
			this.option = option;
			min = option.min().doubleValue();
			max = option.max().doubleValue();
			step = option.step().doubleValue();
			// Maps the current value to the 0..1 track; for example, 4 on a 1..100 slider gives 3
			// / 99, about 0.03.
			value = (((Number) settings.values.get(option.key())).doubleValue() - min) / (max - min);
			updateMessage();
		}

		@Override
		protected void updateMessage() {
			// The label shows the stored, snapped value, such as "Crosshair Size: 26".
			setMessage(Component.literal(option.name() + ": " + settings.values.get(option.key())));
		}

		@Override
		protected void applyValue() {
			// At value 0.25 on 1..100 with step 1, this gives 1 + round(24.75) = 26. min caps the
			// overshoot when the range is not a multiple of the step: 0..10 with step 4 at the end
			// rounds to 12 and becomes 10.
			double snapped = Math.min(max, min + Math.round(value * (max - min) / step) * step);
			// Integer options go through Math.round, so a result such as 25.999 from floating
			// error still stores 26.
			settings.values.put(option.key(), option.type() == Float.class ? (Object) (float) snapped
					: (Object) (int) Math.round(snapped));
			// Moves the handle onto the snapped position, so it does not rest between steps.
			value = (snapped - min) / (max - min);
		}
	}
}
