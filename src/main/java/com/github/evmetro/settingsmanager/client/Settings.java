package com.github.evmetro.settingsmanager.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A mod's settings: options declared by key under a category and a group, kept in a JSON file in
 * the config folder and shown on a config screen with one page per group.
 */
public class Settings {
	public enum EnumDisplayType { CYCLE }

	public enum BooleanFormat { ONOFF, TICKBOX }

	/** How the options that have no display format of their own are shown. */
	enum Control { SLIDER, COLOR }

	/** A declared option; min, max and step are set for sliders only. */
	record Option(String key, String category, String group, String name, String description,
			Object defaultValue, Object format, Class<?> type, Number min, Number max, Number step) {}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	String title;
	private Path file;
	private JsonObject loaded = new JsonObject();
	private final Map<String, Option> options = new LinkedHashMap<>();
	/** The current value of each option, read and changed by the config screen. */
	final Map<String, Object> values = new HashMap<>();
	/** The group order of each category, and the option order of each "category/group". */
	private final Map<String, List<String>> order = new HashMap<>();

	/** The settings are kept in the config folder as fileName.json. */
	public Settings setup(String title, String fileName) {
		this.title = title;
		file = FabricLoader.getInstance().getConfigDir().resolve(fileName + ".json");
		return this;
	}

	/** Reads the file; a missing or unreadable one leaves nothing loaded. */
	public void loadFromFile() {
		try {
			loaded = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		} catch (IOException | RuntimeException e) {
			loaded = new JsonObject();
		}
	}

	public <E extends Enum<E>> void add(String key, String category, String group, E defaultValue, String name,
			String description, Class<E> type, EnumDisplayType display) {
		declare(new Option(key, category, group, name, description, defaultValue, display, type, null, null, null));
	}

	public void add(String key, String category, String group, boolean defaultValue, String name,
			String description, BooleanFormat format) {
		declare(new Option(key, category, group, name, description, defaultValue, format, Boolean.class, null, null,
				null));
	}

	public void addSlider(String key, String category, String group, int defaultValue, String name,
			String description, int min, int max, int step) {
		declare(new Option(key, category, group, name, description, defaultValue, Control.SLIDER, Integer.class, min,
				max, step));
	}

	public void addSlider(String key, String category, String group, float defaultValue, String name,
			String description, float min, float max, float step) {
		declare(new Option(key, category, group, name, description, defaultValue, Control.SLIDER, Float.class, min,
				max, step));
	}

	/** A colour is an ARGB int. */
	public void addColor(String key, String category, String group, int defaultValue, String name,
			String description) {
		declare(new Option(key, category, group, name, description, defaultValue, Control.COLOR, Integer.class, null,
				null, null));
	}

	private void declare(Option option) {
		options.put(option.key(), option);
		values.put(option.key(), option.defaultValue());
	}

	public void orderGroups(String category, String[] groups) {
		order.put(category, List.of(groups));
	}

	public void orderOptions(String category, String group, String[] keys) {
		order.put(category + "/" + group, List.of(keys));
	}

	/**
	 * Keeps each loaded value that is of its option's type and gives the other options their
	 * defaults, then writes the file, which drops the keys that no option declares.
	 */
	public Settings cleanup() {
		for (Option option : options.values()) {
			Object value = read(option, loaded.get(option.key()));
			values.put(option.key(), value != null ? value : option.defaultValue());
		}
		save();
		return this;
	}

	/** The stored value, or null where it is missing or not of the option's type. */
	private static Object read(Option option, JsonElement stored) {
		if (stored == null || !stored.isJsonPrimitive()) return null;
		JsonPrimitive value = stored.getAsJsonPrimitive();
		if (option.type() == Boolean.class) return value.isBoolean() ? value.getAsBoolean() : null;
		if (option.type().isEnum())
			return Arrays.stream(option.type().getEnumConstants())
					.filter(constant -> ((Enum<?>) constant).name().equals(value.getAsString())).findFirst().orElse(null);
		if (!value.isNumber()) return null;
		if (option.type() == Float.class) return value.getAsFloat();
		try {
			return value.getAsBigDecimal().intValueExact();
		} catch (ArithmeticException e) {
			return null;
		}
	}

	void save() {
		JsonObject json = new JsonObject();
		options.keySet().forEach(key -> json.add(key, GSON.toJsonTree(values.get(key))));
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(json));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int get(String key, int defaultValue) {
		return values.get(key) instanceof Integer value ? value : defaultValue;
	}

	public float get(String key, float defaultValue) {
		return values.get(key) instanceof Float value ? value : defaultValue;
	}

	public boolean get(String key, boolean defaultValue) {
		return values.get(key) instanceof Boolean value ? value : defaultValue;
	}

	public <E extends Enum<E>> E get(String key, Class<E> type) {
		return type.cast(values.get(key));
	}

	/** An opaque colour whose hue goes once round the wheel every chromaDuration seconds. */
	public int getChroma() {
		float period = get("chromaDuration", 4f) * 1000;
		return Color.HSBtoRGB(System.currentTimeMillis() % (long) period / period, 1, 1);
	}

	public Screen getConfig(Screen parent) {
		return new SettingsScreen(this, parent);
	}

	/** The options by group, groups and options in their declared order, the unordered ones after. */
	List<List<Option>> pages() {
		Map<String, List<Option>> pages = new LinkedHashMap<>();
		options.values().stream()
				.sorted(Comparator.comparingInt((Option o) -> rank(o.category(), o.group()))
						.thenComparingInt(o -> rank(o.category() + "/" + o.group(), o.key())))
				.forEach(o -> pages.computeIfAbsent(o.category() + "/" + o.group(), page -> new ArrayList<>()).add(o));
		return new ArrayList<>(pages.values());
	}

	private int rank(String list, String item) {
		int index = order.getOrDefault(list, List.of()).indexOf(item);
		return index < 0 ? Integer.MAX_VALUE : index;
	}
}
