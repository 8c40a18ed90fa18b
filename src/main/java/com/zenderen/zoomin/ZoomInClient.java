package com.zenderen.zoomin;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

/**
 * Client entry point: registers keys, overlay and commands, and drives the zoom scale every client
 * tick.
 */
public class ZoomInClient implements ClientModInitializer {
	private static KeyMapping zoomKey;
	private static KeyMapping settingsKey;
	private static KeyMapping maxZoomKey;

	/**
	 * Current effective FOV scale applied to rendering.
	 */
	public static float currentScale = 1.0f;

	/**
	 * Hard-zoom target scale (0.25 = 4x base magnification).
	 */
	private static final float ZOOM_TARGET     = 0.25f;
	/**
	 * Fraction of the remaining distance covered per tick: going from 1.0 toward 0.25, the scale
	 * reads 0.775, then 0.6175.
	 */
	private static final float LERP_SPEED      = 0.30f;
	private static final float MAX_ZOOM_LERP_SPEED = 0.08f;  // Used for max-zoom jumps
	/**
	 * Set by the max-zoom key. Cleared by scrolling, zoom release, instant mode, or coming within
	 * 0.001 of the target.
	 */
	private static boolean smoothJumpActive    = false;
	/**
	 * Direction of the next max-zoom press. Reset on every zoom start and on scrolling.
	 */
	private static boolean atMaxZoomDepth      = false;

	public static float zoomTarget = ZOOM_TARGET;

	private static final float SCROLL_ZOOM_FACTOR = 1.15f;
	/**
	 * Scale used when maxZoomMultiplier is zero or negative, about 1000x.
	 */
	private static final float INFINITE_ZOOM_FLOOR = 0.001f;

	private static boolean wasZooming            = false;
	private static boolean originalSmooth        = false;
	private static boolean originalBobView       = true;

	@Override
	public void onInitializeClient() {
		ZoomInConfig.load();

		KeyMapping.Category category = KeyMapping.Category.register(
				Identifier.fromNamespaceAndPath("zoom_in", "zoom_in"));

		zoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.zoom_in.zoom",
				InputConstants.Type.KEYBOARD,
				InputConstants.KEY_C,
				category));

		settingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.zoom_in.settings",
				InputConstants.Type.KEYBOARD,
				InputConstants.UNKNOWN.getValue(),
				category));

		maxZoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.zoom_in.max_zoom",
				InputConstants.Type.KEYBOARD,
				InputConstants.UNKNOWN.getValue(),
				category));

		// Register spyglass overlay renderer
		ZoomInOverlay.register();

		// Register chat commands (/zoom ...)
		ZoomInCommands.register();

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Settings keybind: open the config screen
			while (settingsKey.consumeClick()) {
				// Clicks are drained even while a screen is open, so they don't fire later.
				if (client.gui.screen() == null) {
					openSettingsScreen(null);
				}
			}
			
			// Max zoom keybind: smoothly jump to/from max zoom
			while (maxZoomKey.consumeClick()) {
				// Ignored unless zoom is held, no screen is open and scroll zoom is enabled. Each
				// press alternates between the hard-zoom target and the depth limit.
				if (client.gui.screen() == null && isZooming() && ZoomInConfig.get().infiniteScrollZoom) {
					zoomTarget = atMaxZoomDepth ? ZOOM_TARGET : maxDepthTarget();
					atMaxZoomDepth = !atMaxZoomDepth;
					smoothJumpActive = true;
				}
			}

			tick();
		});
	}

	public static boolean isZooming() {
		return zoomKey != null && zoomKey.isDown();
	}

	/**
	 * Opens the Zoom In config screen. Callable from keybinds or GUI buttons.
	 */
	public static void openSettingsScreen(Screen parent) {
		Minecraft.getInstance().setScreenAndShow(new ZoomInConfigScreen(parent));
	}

	/**
	 * Called each tick. Lerps currentScale toward zoomTarget while zooming,
	 * and back toward 1.0 when not.
	 * Instant mode bypasses all lerping.
	 */
	public static void tick() {
		boolean zooming = isZooming();
		ZoomInConfig cfg = ZoomInConfig.get();

		// Capture player options on zoom start; restore on zoom end
		if (zooming && !wasZooming) {
			// Each new zoom starts at 4x, discarding any scroll depth from the previous zoom.
			zoomTarget = ZOOM_TARGET;
			atMaxZoomDepth = false;
			// Originals are saved only under the same flags that change them, and release restores
			// under those flags.
			if (cfg.cinematicZoom) {
				originalSmooth = Minecraft.getInstance().options.smoothCamera;
				Minecraft.getInstance().options.smoothCamera = true;
			}
			if (cfg.disableBobbingWhileZoomed) {
				originalBobView = Minecraft.getInstance().options.bobView().get();
				Minecraft.getInstance().options.bobView().set(false);
			}
			// Play sound on zoom start
			if (cfg.spyglassSound && Minecraft.getInstance().player != null) {
				Minecraft.getInstance().player.playSound(SoundEvents.SPYGLASS_USE, 1.0f, 1.0f);
			}
		} else if (!zooming && wasZooming) {
			if (cfg.cinematicZoom) {
				Minecraft.getInstance().options.smoothCamera = originalSmooth;
			}
			if (cfg.disableBobbingWhileZoomed) {
				Minecraft.getInstance().options.bobView().set(originalBobView);
			}
			// Play sound on zoom end
			if (cfg.spyglassSound && Minecraft.getInstance().player != null) {
				Minecraft.getInstance().player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0f, 1.0f);
			}
			smoothJumpActive = false;
		}
		// Updated after the edge checks so the start and end branches each run once per press.
		wasZooming = zooming;

		// In first person the scale can never be wider than 0.25 (at least 4x); in third person it
		// may widen up to maxZoomOutMultiplier, e.g. 2 gives 2.0.
		float maxScale = isThirdPersonScrollZoomAllowed() ? maxZoomOutScale() : ZOOM_TARGET;
		if (zoomTarget > maxScale) {
			zoomTarget = maxScale;
		}

		// While not zooming the target is 1.0, and zoomTarget is kept until the next zoom start.
		float target = zooming ? zoomTarget : 1.0f;

		if (cfg.instantZoom) {
			currentScale = target;
			smoothJumpActive = false;
		} else {
			// Use slower lerp for max zoom jumps
			float lerpSpeed = smoothJumpActive ? MAX_ZOOM_LERP_SPEED : LERP_SPEED;
			currentScale += (target - currentScale) * lerpSpeed;
			// Stop smooth jump once close to target
			if (Math.abs(currentScale - target) < 0.001f) {
				smoothJumpActive = false;
			}
		}
	}

	/**
	 * Adjusts zoomTarget by one scroll step. yoffset > 0 = scroll up = zoom in;
	 * yoffset < 0 = scroll down = zoom out. Clamped between the configured
	 * zoom-in limit and the zoom-out limit.
	 */
	public static void adjustScrollZoom(double yoffset) {
		// Scrolling cancels a max-zoom jump and makes the next max-zoom press go to full depth.
		smoothJumpActive = false;
		atMaxZoomDepth = false;
		float minScale = minZoomScale();
		float maxScale = isThirdPersonScrollZoomAllowed() ? maxZoomOutScale() : ZOOM_TARGET;
		// One notch up gives 0.25 / 1.15 ≈ 0.217, and one notch down multiplies by 1.15. Larger
		// offsets compound.
		float factor = (float) Math.pow(SCROLL_ZOOM_FACTOR, yoffset);
		zoomTarget /= factor;
		// The lower bound is applied first, so if minScale exceeds maxScale the upper bound wins.
		if (zoomTarget < minScale) zoomTarget = minScale;
		if (zoomTarget > maxScale) zoomTarget = maxScale;
	}

	private static boolean isThirdPersonScrollZoomAllowed() {
		// Any camera type other than first person counts, including both third-person views.
		return !Minecraft.getInstance().options.getCameraType().isFirstPerson();
	}

	private static float maxDepthTarget() {
		// In third person the jump goes to the widest allowed scale, not the deepest zoom.
		return isThirdPersonScrollZoomAllowed() ? maxZoomOutScale() : minZoomScale();
	}

	private static float minZoomScale() {
		int multiplier = ZoomInConfig.get().maxZoomMultiplier;
		// For example, 10 gives 0.1 and 100 gives 0.01. Zero or negative falls back to the floor.
		return multiplier <= 0 ? INFINITE_ZOOM_FLOOR : 1.0f / multiplier;
	}

	private static float maxZoomOutScale() {
		return ZoomInConfig.get().maxZoomOutMultiplier;
	}
}
