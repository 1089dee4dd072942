// Stand-in for the Minecraft client as Fabric Loader starts it: loads the mod and applies its crosshair mixin, plays
// ten ticks of breaking a block, draws one HUD frame into crosshair.png and opens Mod Menu's config screen.
package net.minecraft.client.main;

import com.github.evmetro.crosshairfx.client.CrosshairfxClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.injection.Inject;

public class Main {
	public static final BlockState STONE = new BlockState(1.5f, "pickaxe", true);
	public static final ItemStack PICKAXE = new ItemStack("pickaxe", 4);
	/** The colour of the world behind the HUD in a frame. */
	public static final int WORLD = 0xFF303030;
	/** The block that the game mode is breaking, or null. */
	private static BlockPos destroyPos;

	public static void main(String[] args) throws Exception {
		List<Object> modMenu = load();
		Minecraft minecraft = enterWorld();
		for (int tick = 1; tick <= 10; tick++) {
			tick(minecraft, true);
			System.out.printf("tick %d: miningProgress %.4f%n", tick, CrosshairfxClient.miningProgress);
		}
		ImageIO.write(frame(0.5f).image, "png", new File("crosshair.png"));
		System.out.println("wrote crosshair.png");

		minecraft.setScreen(((ModMenuApi) modMenu.get(0)).getModConfigScreenFactory().create(minecraft.screen));
		System.out.println("screen: " + minecraft.screen.getTitle().getString());
		minecraft.screen.children().forEach(widget -> System.out.println("  " + widget.getMessage().getString()));
	}

	/**
	 * Loads the mod as Fabric does: applies the client mixins that its mixin configs list, then creates and calls its
	 * main and client entrypoints; returns its modmenu entrypoints.
	 */
	public static List<Object> load() throws Exception {
		JsonObject mod = read("fabric.mod.json");
		for (JsonElement config : mod.getAsJsonArray("mixins")) applyMixins(read(config.getAsString()));
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (Object entrypoint : create(entrypoints, "main")) ((ModInitializer) entrypoint).onInitialize();
		for (Object entrypoint : create(entrypoints, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
		return create(entrypoints, "modmenu");
	}

	private static JsonObject read(String resource) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource),
				StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static List<Object> create(JsonObject entrypoints, String kind) throws Exception {
		List<Object> created = new ArrayList<>();
		if (entrypoints.has(kind))
			for (JsonElement name : entrypoints.getAsJsonArray(kind))
				created.add(Class.forName(name.getAsString()).getConstructor().newInstance());
		return created;
	}

	/** Hooks each HEAD inject on extractCrosshair into Gui, called on one instance that stands for the merged Gui. */
	private static void applyMixins(JsonObject config) throws Exception {
		for (JsonElement name : config.getAsJsonArray("client")) {
			Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
			Object merged = null;
			for (Method method : mixin.getDeclaredMethods()) {
				Inject inject = method.getAnnotation(Inject.class);
				if (inject == null || !List.of(inject.method()).contains("extractCrosshair")
						|| !inject.at()[0].value().equals("HEAD")) continue;
				if (merged == null) merged = emptySubclass(mixin).getConstructor().newInstance();
				Object target = merged;
				method.setAccessible(true);
				Gui.HEAD.add((graphics, deltaTracker, ci) -> {
					try {
						method.invoke(target, graphics, deltaTracker, ci);
					} catch (InvocationTargetException e) {
						throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				});
			}
		}
	}

	/** The mixin class is abstract; an empty subclass, defined beside it, can be created. */
	private static Class<?> emptySubclass(Class<?> mixin) throws Exception {
		String superName = mixin.getName().replace('.', '/');
		ClassWriter writer = new ClassWriter(0);
		writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Merged", null, superName, null);
		MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
		init.visitVarInsn(Opcodes.ALOAD, 0);
		init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
		init.visitInsn(Opcodes.RETURN);
		init.visitMaxs(1, 1);
		writer.visitEnd();
		return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
	}

	/** A new world: the player in survival at (0.5, 0, 0.5), holding a pickaxe and facing stone two blocks ahead. */
	public static Minecraft enterWorld() {
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.level = new Level();
		minecraft.level.setBlockAndUpdate(new BlockPos(0, 1, 2), STONE);
		minecraft.player = new LocalPlayer(minecraft.level);
		minecraft.player.moveTo(0.5, 0, 0.5, 0, 0);
		minecraft.player.setMainHandItem(PICKAXE);
		minecraft.gameMode = new MultiPlayerGameMode();
		minecraft.hitResult = null;
		return minecraft;
	}

	/**
	 * One client tick: the attack cooldown recovers and the player's pick, an entity before a block, sets hitResult;
	 * while breaking a block, the game mode's progress grows by the game's rule (restarting on a new block), else it
	 * stops; then END_CLIENT_TICK.
	 */
	public static void tick(Minecraft minecraft, boolean breaking) {
		LocalPlayer player = minecraft.player;
		MultiPlayerGameMode gameMode = minecraft.gameMode;
		player.attackStrengthTicker++;
		double reach = gameMode.getPlayerMode().isCreative() ? 5 : 4.5;
		Vec3 eye = player.getEyePosition(1), view = player.getViewVector(1).scale(reach);
		HitResult blockHit = player.pick(reach, 1, false);
		EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(player, eye, eye.add(view),
				player.getBoundingBox().expandTowards(view).inflate(1), entity -> !entity.isSpectator() && entity.isAlive(),
				blockHit.getLocation().distanceToSqr(eye));
		minecraft.hitResult = entityHit != null ? entityHit : blockHit;
		BlockPos pos = minecraft.hitResult instanceof BlockHitResult hit ? hit.getBlockPos() : null;
		if (!breaking || minecraft.hitResult.getType() != HitResult.Type.BLOCK) {
			gameMode.destroying = false;
			gameMode.destroyProgress = 0;
		} else {
			if (!pos.equals(destroyPos)) gameMode.destroyProgress = 0;
			BlockState state = minecraft.level.getBlockState(pos);
			gameMode.destroying = true;
			gameMode.destroyProgress = Math.min(1, gameMode.destroyProgress + player.getDestroySpeed(state)
					/ state.getDestroySpeed(minecraft.level, pos) / (player.hasCorrectToolForDrops(state) ? 30 : 100));
		}
		destroyPos = gameMode.destroying ? pos : null;
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
	}

	/** One HUD frame of the GUI's size over a dark grey world, partialTick of the way to the next tick. */
	public static GuiGraphicsExtractor frame(float partialTick) {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
		graphics.fill(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, WORLD);
		new Gui().extractCrosshair(graphics, ignored -> partialTick);
		return graphics;
	}
}
