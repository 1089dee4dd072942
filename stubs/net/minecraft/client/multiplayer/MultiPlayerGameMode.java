// Stand-in for Minecraft's MultiPlayerGameMode: the game type and the block-breaking state, both set by the host.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
	public GameType gameType = GameType.SURVIVAL;
	public boolean destroying;
	/** The break's progress from 0 to 1, while destroying. */
	public float destroyProgress;

	public GameType getPlayerMode() {
		return gameType;
	}

	public boolean isDestroying() {
		return destroying;
	}

	/** -1 when no break is in progress, else the progress in tenths. */
	public int getDestroyStage() {
		return destroying ? (int) (destroyProgress * 10) : -1;
	}
}
