// Stand-in for Minecraft's client: the one instance, holding what the host sets and the current screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	/** The GUI size of an 854 x 480 window at GUI scale 2. */
	public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
	private static final Minecraft INSTANCE = new Minecraft();

	public LocalPlayer player;
	public Level level;
	public MultiPlayerGameMode gameMode;
	public HitResult hitResult;
	public Screen screen;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
	}
}
