/*
 * Draws a W, A, S, D and jump-key overlay, and darkens each key while its bound key is held.
 * render runs as a HUD element: it reads the shared Config and turns its ratios and scale into
 * pixels through pixelSize and position. draw is shared with the settings screen, which passes
 * editor true to add an outline. render skips drawing while SettingsScreen is open, so that
 * screen's preview is the only copy.
 */
package dev.suh.simplestrokes;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class HudRenderer {
	/**
	 * Unscaled layout width: three 20-pixel keys plus four 2-pixel gaps, 3*20 + 4*2 = 68, also
	 * used as the square size for positioning.
	 */
	public static final int BASE_SIZE = 68;

	private static final int KEY_SIZE = 20;
	private static final int KEY_GAP = 2;
	private static final int KEY_COLOR = 0x80606060;
	private static final int PRESSED_COLOR = 0xE0000000;
	private static final int BORDER_COLOR = 0xB0B8B8B8;
	private static final int TEXT_COLOR = 0xFFFFFFFF;

	private HudRenderer() {
	}

	public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		Minecraft client = Minecraft.getInstance();
		if (client.font == null || client.gui.screen() instanceof SettingsScreen) return;
		Config config = SimpleStrokes.config();
		int size = pixelSize(config.scale);
		int x = position(config.x, graphics.guiWidth(), size);
		int y = position(config.y, graphics.guiHeight(), size);
		draw(graphics, client.font, client, x, y, config.scale, false);
	}

	public static void draw(GuiGraphicsExtractor graphics, Font font, Minecraft client, int x, int y, double scale, boolean editor) {
		graphics.pose().pushMatrix();
		try {
			// Translating before scaling keeps the offset in screen pixels while the key
			// coordinates below stay in unscaled layout units.
			graphics.pose().translate(x, y);
			graphics.pose().scale((float) scale, (float) scale);
			key(graphics, font, "W", KEY_GAP + KEY_SIZE + KEY_GAP, 0, KEY_SIZE, client.options.keyUp.isDown());
			key(graphics, font, "A", KEY_GAP, KEY_SIZE + KEY_GAP, KEY_SIZE, client.options.keyLeft.isDown());
			key(graphics, font, "S", KEY_GAP + KEY_SIZE + KEY_GAP, KEY_SIZE + KEY_GAP, KEY_SIZE, client.options.keyDown.isDown());
			key(graphics, font, "D", KEY_GAP + (KEY_SIZE + KEY_GAP) * 2, KEY_SIZE + KEY_GAP, KEY_SIZE, client.options.keyRight.isDown());
			key(graphics, font, "SPACE", KEY_GAP, (KEY_SIZE + KEY_GAP) * 2, KEY_SIZE * 3 + KEY_GAP * 2, client.options.keyJump.isDown());
			if (editor) graphics.outline(0, 0, BASE_SIZE, BASE_SIZE, TEXT_COLOR);
		} finally {
			graphics.pose().popMatrix();
		}
	}

	private static void key(GuiGraphicsExtractor graphics, Font font, String label, int x, int y, int width, boolean pressed) {
		graphics.fill(x, y, x + width, y + KEY_SIZE, pressed ? PRESSED_COLOR : KEY_COLOR);
		graphics.outline(x, y, width, KEY_SIZE, BORDER_COLOR);
		// Integer division centres the label vertically, and an odd leftover pixel goes below the
		// text.
		int textY = y + (KEY_SIZE - font.lineHeight) / 2;
		graphics.centeredText(font, label, x + width / 2, textY, TEXT_COLOR);
	}

	public static int pixelSize(double scale) {
		// Example: scale 0.45 gives round(30.6) = 31 pixels; the max keeps the size at least 1.
		return Math.max(1, (int) Math.round(BASE_SIZE * scale));
	}

	public static int position(double ratio, int screenSize, int widgetSize) {
		// The ratio applies to the free space, so 0 puts the widget at the near edge and 1 at the
		// far edge; a widget larger than the screen sits at 0. Example: ratio 0.5, screen 400,
		// size 68 gives 0.5 * 332 = 166.
		return (int) Math.round(ratio * Math.max(0, screenSize - widgetSize));
	}
}
