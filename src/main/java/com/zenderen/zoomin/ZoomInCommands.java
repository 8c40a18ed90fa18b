/*
 * Builds the client-side /zoom command tree and handles each subcommand by reading or changing
 * fields on the shared settings object from ZoomInConfig.get(). Bare subcommands flip a boolean or
 * step to the next preset, and explicit children such as on/off or numbers set a fixed value.
 * Commands that change a setting call ZoomInConfig.save() right after the change and then echo the
 * new state to the player's chat with § color codes. showSettings only reads, reset delegates to
 * ZoomInConfig.resetToDefaults, and menu hands off to ZoomInClient.openSettingsScreen.
 */
package com.zenderen.zoomin;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * In-game chat commands for configuring Zoom In.
 *
 * /zoom transition [smooth|instant]
 * /zoom cinematic [on|off]
 * /zoom spyglass [on|off]
 * /zoom style [stretched|framed]
 * /zoom perspective [first|all]
 * /zoom sound [on|off]
 * /zoom scroll [on|off]
 * /zoom maxzoom [10|25|50|100|infinite]
 * /zoom zoomout [default|2|4|8|16]
 * /zoom hotbar [on|off]
 * /zoom bobbing [on|off]
 * /zoom reset
 * /zoom settings
 * /zoom menu
 */
public class ZoomInCommands {

    /**
     * Only adds a listener to Fabric's client command registration event, so the tree is built
     * when that event fires, not when this method runs. It is called once from
     * ZoomInClient.onInitializeClient, and calling it again would add a second listener that
     * registers the same literals again.
     */
    public static void register() {
        // Some setters invert their value. For transition, "smooth" passes true and stores
        // instantZoom = false. For bobbing, "on" passes true and stores disableBobbingWhileZoomed
        // = false. The value passed in is the user-facing state that setFlag prints, not the
        // stored field value.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
            dispatcher.register(
                ClientCommands.literal("zoom")
                    .then(ClientCommands.literal("transition")
                        .executes(ZoomInCommands::toggleTransition)
                        .then(ClientCommands.literal("smooth")
                            .executes(ctx -> setFlag((c, v) -> c.instantZoom = !v, true, "Zoom Transition", "§aSmooth", "§eInstant")))
                        .then(ClientCommands.literal("instant")
                            .executes(ctx -> setFlag((c, v) -> c.instantZoom = !v, false, "Zoom Transition", "§aSmooth", "§eInstant"))))
                    .then(ClientCommands.literal("cinematic")
                        .executes(ZoomInCommands::toggleCinematic)
                        .then(ClientCommands.literal("on")
                            .executes(ctx -> setFlag((c, v) -> c.cinematicZoom = v, true, "Cinematic Camera")))
                        .then(ClientCommands.literal("off")
                            .executes(ctx -> setFlag((c, v) -> c.cinematicZoom = v, false, "Cinematic Camera"))))
                    .then(ClientCommands.literal("spyglass")
                        .executes(ZoomInCommands::toggleOverlay)
                        .then(ClientCommands.literal("on")
                            .executes(ctx -> setFlag((c, v) -> c.spyglassOverlay = v, true, "Spyglass Overlay")))
                        .then(ClientCommands.literal("off")
                            .executes(ctx -> setFlag((c, v) -> c.spyglassOverlay = v, false, "Spyglass Overlay"))))
                    .then(ClientCommands.literal("style")
                        .executes(ZoomInCommands::toggleStyle)
                        .then(ClientCommands.literal("stretched")
                            .executes(ctx -> setFlag((c, v) -> c.overlayStretched = v, true, "Overlay Style", "§eStretched", "§aFramed")))
                        .then(ClientCommands.literal("framed")
                            .executes(ctx -> setFlag((c, v) -> c.overlayStretched = v, false, "Overlay Style", "§eStretched", "§aFramed"))))
                    .then(ClientCommands.literal("perspective")
                        .executes(ZoomInCommands::toggleView)
                        .then(ClientCommands.literal("first")
                            .executes(ctx -> setFlag((c, v) -> c.overlayFirstPersonOnly = v, true, "Overlay View", "§aFirst Person Only", "§eAll Perspectives")))
                        .then(ClientCommands.literal("all")
                            .executes(ctx -> setFlag((c, v) -> c.overlayFirstPersonOnly = v, false, "Overlay View", "§aFirst Person Only", "§eAll Perspectives"))))
                    .then(ClientCommands.literal("sound")
                        .executes(ZoomInCommands::toggleSound)
                        .then(ClientCommands.literal("on")
                            .executes(ctx -> setFlag((c, v) -> c.spyglassSound = v, true, "Spyglass Sound")))
                        .then(ClientCommands.literal("off")
                            .executes(ctx -> setFlag((c, v) -> c.spyglassSound = v, false, "Spyglass Sound"))))
                    .then(ClientCommands.literal("scroll")
                        .executes(ZoomInCommands::toggleScrollZoom)
                        .then(ClientCommands.literal("on")
                            .executes(ctx -> setFlag((c, v) -> c.infiniteScrollZoom = v, true, "Scroll Wheel Zoom")))
                        .then(ClientCommands.literal("off")
                            .executes(ctx -> setFlag((c, v) -> c.infiniteScrollZoom = v, false, "Scroll Wheel Zoom"))))
                    .then(ClientCommands.literal("bobbing")
                        .executes(ZoomInCommands::toggleBobbing)
                        .then(ClientCommands.literal("on")
                            .executes(ctx -> setFlag((c, v) -> c.disableBobbingWhileZoomed = !v, true, "View Bobbing While Zoom")))
                        .then(ClientCommands.literal("off")
                            .executes(ctx -> setFlag((c, v) -> c.disableBobbingWhileZoomed = !v, false, "View Bobbing While Zoom"))))
                    .then(ClientCommands.literal("maxzoom")
                        .executes(ZoomInCommands::cycleMaxZoom)
                        .then(ClientCommands.literal("10").executes(ctx -> setMaxZoom(10)))
                        .then(ClientCommands.literal("25").executes(ctx -> setMaxZoom(25)))
                        .then(ClientCommands.literal("50").executes(ctx -> setMaxZoom(50)))
                        .then(ClientCommands.literal("100").executes(ctx -> setMaxZoom(100)))
                        .then(ClientCommands.literal("infinite").executes(ctx -> setMaxZoom(-1))))
                    .then(ClientCommands.literal("zoomout")
                        .executes(ZoomInCommands::cycleMaxZoomOut)
                        .then(ClientCommands.literal("default").executes(ctx -> setMaxZoomOut(1)))
                        .then(ClientCommands.literal("2").executes(ctx -> setMaxZoomOut(2)))
                        .then(ClientCommands.literal("4").executes(ctx -> setMaxZoomOut(4)))
                        .then(ClientCommands.literal("8").executes(ctx -> setMaxZoomOut(8)))
                        .then(ClientCommands.literal("16").executes(ctx -> setMaxZoomOut(16))))
                    .then(ClientCommands.literal("hotbar")
                        .executes(ZoomInCommands::toggleHotbar)
                        .then(ClientCommands.literal("on")
                            .executes(ctx -> setFlag((c, v) -> c.hideHotbarWhileZoomed = v, true, "Hide Hotbar While Zoom")))
                        .then(ClientCommands.literal("off")
                            .executes(ctx -> setFlag((c, v) -> c.hideHotbarWhileZoomed = v, false, "Hide Hotbar While Zoom"))))
                    .then(ClientCommands.literal("reset")
                        .executes(ZoomInCommands::resetDefaults))
                    .then(ClientCommands.literal("settings")
                        .executes(ZoomInCommands::showSettings))
                    .then(ClientCommands.literal("menu")
                        .executes(ZoomInCommands::openMenu))
            )
        );
    }

    /**
     * Shortcut for plain on/off settings, which use the green ON and red OFF labels.
     */
    private static int setFlag(BiConsumer<ZoomInConfig, Boolean> setter, boolean value, String label) {
        return setFlag(setter, value, label, "§aON", "§cOFF");
    }

    /**
     * Shared body of every explicit-value leaf. The label shown depends only on value, not on what
     * the setter stored. Example: "/zoom transition instant" passes false, so the setter stores
     * instantZoom = true and the chat shows "Zoom Transition: §eInstant".
     */
    private static int setFlag(BiConsumer<ZoomInConfig, Boolean> setter, boolean value, String label, String onText, String offText) {
        ZoomInConfig cfg = ZoomInConfig.get();
        // The setter decides which field changes and whether the value is inverted before it is
        // stored.
        setter.accept(cfg, value);
        // Saves after the change so the stored settings match what the chat message reports.
        ZoomInConfig.save();
        send(label + ": " + (value ? onText : offText));
        // Brigadier treats the returned int as the command result, and every handler here returns
        // 1.
        return 1;
    }

    /**
     * Flips instantZoom directly. ctx is unused but needed so the method fits Brigadier's Command
     * signature as a method reference. The message labels match the explicit smooth/instant
     * branches.
     */
    private static int toggleTransition(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.instantZoom = !cfg.instantZoom;
        ZoomInConfig.save();
        send("Zoom Transition: " + (cfg.instantZoom ? "§eInstant" : "§aSmooth"));
        return 1;
    }

    /**
     * Same flip, save and echo pattern as toggleTransition, applied to cinematicZoom. ZoomInClient
     * only reads this when a zoom starts or ends.
     */
    private static int toggleCinematic(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.cinematicZoom = !cfg.cinematicZoom;
        ZoomInConfig.save();
        send("Cinematic Camera: " + (cfg.cinematicZoom ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * Flips whether the spyglass overlay is enabled, using the same pattern.
     */
    private static int toggleOverlay(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.spyglassOverlay = !cfg.spyglassOverlay;
        ZoomInConfig.save();
        send("Spyglass Overlay: " + (cfg.spyglassOverlay ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * True means stretched and false means framed, matching the style children in the tree.
     */
    private static int toggleStyle(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.overlayStretched = !cfg.overlayStretched;
        ZoomInConfig.save();
        send("Overlay Style: " + (cfg.overlayStretched ? "§eStretched" : "§aFramed"));
        return 1;
    }

    /**
     * True means the overlay shows in first person only, and false means all perspectives.
     */
    private static int toggleView(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.overlayFirstPersonOnly = !cfg.overlayFirstPersonOnly;
        ZoomInConfig.save();
        send("Overlay View: " + (cfg.overlayFirstPersonOnly ? "§aFirst Person Only" : "§eAll Perspectives"));
        return 1;
    }

    /**
     * Flips spyglassSound, which ZoomInClient.tick checks before playing the start and stop
     * sounds.
     */
    private static int toggleSound(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.spyglassSound = !cfg.spyglassSound;
        ZoomInConfig.save();
        send("Spyglass Sound: " + (cfg.spyglassSound ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * Flips infiniteScrollZoom, which ZoomInClient also requires before the max-zoom key does
     * anything.
     */
    private static int toggleScrollZoom(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.infiniteScrollZoom = !cfg.infiniteScrollZoom;
        ZoomInConfig.save();
        send("Scroll Wheel Zoom: " + (cfg.infiniteScrollZoom ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * The stored field is the negation of what is shown, so the message says ON when bobbing stays
     * enabled, meaning disableBobbingWhileZoomed is false.
     */
    private static int toggleBobbing(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.disableBobbingWhileZoomed = !cfg.disableBobbingWhileZoomed;
        ZoomInConfig.save();
        send("View Bobbing While Zoom: " + (!cfg.disableBobbingWhileZoomed ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * Advances maxZoomMultiplier to the next preset and wraps around. Examples: 100 sits at index
     * 3, so the next value is -1 (infinite). -1 sits at index 4, so (4+1)%5 = 0 gives 10. A value
     * not in the list, such as 30, leaves idx at 0 and gives 25.
     */
    private static int cycleMaxZoom(CommandContext<FabricClientCommandSource> ctx) {
        int[] presets = {10, 25, 50, 100, -1};
        ZoomInConfig cfg = ZoomInConfig.get();
        int idx = 0;
        // Linear search that stops at the first match, and the array has no duplicates.
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == cfg.maxZoomMultiplier) { idx = i; break; }
        }
        // The modulo wraps the last preset back to the first.
        return setMaxZoom(presets[(idx + 1) % presets.length]);
    }

    /**
     * Any value of zero or below means no depth limit. ZoomInClient.minZoomScale then uses its
     * 0.001 floor instead of 1/multiplier, so 10 gives a floor of 0.1.
     */
    private static int setMaxZoom(int multiplier) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.maxZoomMultiplier = multiplier;
        ZoomInConfig.save();
        // Values of zero or below are labeled Infinite. For example, a stored 0 shows as Infinite
        // even though cycleMaxZoom would step it to 25.
        send("Max Zoom Depth: " + (multiplier <= 0 ? "§dInfinite" : "§e" + multiplier + "x"));
        return 1;
    }

    /**
     * Same cycling as cycleMaxZoom over 1, 2, 4, 8 and 16. 16 wraps to 1, and an unmatched value
     * moves to 2.
     */
    private static int cycleMaxZoomOut(CommandContext<FabricClientCommandSource> ctx) {
        int[] presets = {1, 2, 4, 8, 16};
        ZoomInConfig cfg = ZoomInConfig.get();
        int idx = 0;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i] == cfg.maxZoomOutMultiplier) { idx = i; break; }
        }
        return setMaxZoomOut(presets[(idx + 1) % presets.length]);
    }

    /**
     * ZoomInClient uses this multiplier directly as the highest scale the zoom target may reach
     * outside first person. With 1, scrolling out stops at normal FOV, and with 4 the scale can
     * reach 4.0.
     */
    private static int setMaxZoomOut(int multiplier) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.maxZoomOutMultiplier = multiplier;
        ZoomInConfig.save();
        // 1 and below are labeled Default, which matches the "default" child that passes 1.
        send("Max Zoom Out Distance: " + (multiplier <= 1 ? "§7Default" : "§e" + multiplier + "x"));
        return 1;
    }

    /**
     * Flips hideHotbarWhileZoomed using the same flip, save and echo pattern.
     */
    private static int toggleHotbar(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        cfg.hideHotbarWhileZoomed = !cfg.hideHotbarWhileZoomed;
        ZoomInConfig.save();
        send("Hide Hotbar While Zoom: " + (cfg.hideHotbarWhileZoomed ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * Queues the screen change on the client through execute, so it runs as a separate task
     * instead of inside command handling. The null parent means the settings screen has no screen
     * to return to.
     */
    private static int openMenu(CommandContext<FabricClientCommandSource> ctx) {
        Minecraft.getInstance().execute(() -> ZoomInClient.openSettingsScreen(null));
        return 1;
    }

    /**
     * Does not call save itself and leaves any saving to resetToDefaults. The confirmation is
     * shown in red.
     */
    private static int resetDefaults(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig.resetToDefaults();
        send("§cAll Zoom In settings reset to default.");
        return 1;
    }

    /**
     * Read-only summary with one line per subcommand. Each line uses the same conditions and
     * colors as the matching setter's echo, so the summary matches earlier messages.
     */
    private static int showSettings(CommandContext<FabricClientCommandSource> ctx) {
        ZoomInConfig cfg = ZoomInConfig.get();
        send("§b--- Zoom In Settings ---");
        send("  transition  §7→§r Zoom Transition: "    + (cfg.instantZoom            ? "§eInstant"            : "§aSmooth"));
        send("  cinematic   §7→§r Cinematic Camera: "    + (cfg.cinematicZoom          ? "§aON"                 : "§cOFF"));
        send("  spyglass    §7→§r Spyglass Overlay: "    + (cfg.spyglassOverlay        ? "§aON"                 : "§cOFF"));
        send("  style       §7→§r Overlay Style: "       + (cfg.overlayStretched       ? "§eStretched"          : "§aFramed"));
        send("  perspective §7→§r Overlay View: "        + (cfg.overlayFirstPersonOnly ? "§aFirst Person Only"  : "§eAll Perspectives"));
        send("  sound       §7→§r Spyglass Sound: "      + (cfg.spyglassSound          ? "§aON"         : "§cOFF"));
        send("  scroll      §7→§r Scroll Wheel Zoom: "   + (cfg.infiniteScrollZoom          ? "§aON"         : "§cOFF"));
        // Uses the same zero-or-below test as setMaxZoom, so any nonpositive stored value reads as
        // Infinite.
        send("  maxzoom     §7→§r Max Zoom Depth: "      + (cfg.maxZoomMultiplier <= 0 ? "§dInfinite" : "§e" + cfg.maxZoomMultiplier + "x"));
        send("  zoomout     §7→§r Max Zoom Out Distance: " + (cfg.maxZoomOutMultiplier <= 1 ? "§7Default" : "§e" + cfg.maxZoomOutMultiplier + "x"));
        // Negated for the same reason as toggleBobbing: the line shows whether bobbing stays on
        // while zoomed.
        send("  bobbing     §7→§r View Bobbing While Zoom: " + (!cfg.disableBobbingWhileZoomed ? "§aON" : "§cOFF"));
        send("  hotbar      §7→§r Hide Hotbar While Zoom: " + (cfg.hideHotbarWhileZoomed ? "§aON" : "§cOFF"));
        return 1;
    }

    /**
     * Every chat output goes through here, so with no player in a world all messages are silently
     * dropped while the setting changes still apply.
     */
    private static void send(String msg) {
        Minecraft mc = Minecraft.getInstance();
        // sendSystemMessage shows the text only in this client's chat and sends nothing to the
        // server.
        if (mc.player != null) mc.player.sendSystemMessage(Component.literal(msg));
    }
}
