// Stand-in for Fabric Loader's FabricLoader: only the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The config folder under the game directory: the working directory unless the system property fabric.gameDir names another. */
	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.gameDir", "")).resolve("config");
	}
}
