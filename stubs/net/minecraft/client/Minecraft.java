// Stand-in for the Minecraft client: a player in a world, the options, the open screen, the tasks queued
// with execute(), client ticks and frames; a frame prints what it would show.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final LocalPlayer player = new LocalPlayer();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Camera camera = new Camera();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Prints one line of output, § colour codes left out. */
    public static void print(String format, Object... args) {
        System.out.println(String.format(Locale.ROOT, format, args).replaceAll("§.", ""));
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public void setScreenAndShow(Screen screen) {
        gui.screen = screen;
        // The size is fixed here, whereas Minecraft uses the window's scaled GUI size.
        if (screen != null) screen.init(this, 427, 240);
    }

    public void tick() {
        // Only END_CLIENT_TICK listeners run; unlike Minecraft's tick, no game state advances.
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    public void frame() {
        float distance = options.getCameraType().isFirstPerson() ? 0 : camera.getMaxZoom(4.0f);
        print("fov %.2f distance %.2f smoothCamera %b bobView %b",
                gameRenderer.getFov(camera, 1.0f, true), distance, options.smoothCamera, options.bobView().get());
        GuiGraphicsExtractor extractor = new GuiGraphicsExtractor();
        gui.hud.extractRenderState(extractor, DeltaTracker.ONE);
        if (gui.screen != null) gui.screen.extractRenderState(extractor, 0, 0, 1.0f);
    }
}
