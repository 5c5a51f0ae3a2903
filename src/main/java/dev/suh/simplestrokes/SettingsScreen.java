/*
 * A full-screen editor where the overlay preview is moved by dragging its body or resized from any
 * of its four corner handles. mouseClicked picks a DragMode and records the starting geometry,
 * mouseDragged recomputes position or scale from that snapshot, and the release that ends a drag
 * saves. Results go straight into the shared Config, which the screen reads back every frame to
 * place the preview.
 */
package dev.suh.simplestrokes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class SettingsScreen extends Screen {
	/**
	 * Half-width in pixels of the square around each corner that counts as a handle hit.
	 */
	private static final int HANDLE = 7;
	static final double MIN_SCALE = 0.45D;
	static final double MAX_SCALE = 3.0D;

	private final Screen parent;
	private final Config config;
	/**
	 * Null when no drag is active; mouseDragged and mouseReleased only take over while it is set.
	 */
	private DragMode dragMode;
	private double grabX;
	private double grabY;
	/**
	 * Captured on press, so a corner resize anchors to the opposite corner as it was when the drag
	 * began.
	 */
	private int initialX;
	private int initialY;
	private int initialSize;

	public SettingsScreen(Screen parent) {
		super(Component.translatable("screen.simplestrokes.title"));
		this.parent = parent;
		this.config = SimpleStrokes.config();
	}

	@Override
	protected void init() {
		int buttonWidth = 100;
		int gap = 6;
		int x = (this.width - buttonWidth * 2 - gap) / 2;
		int y = Math.max(0, this.height - 28);
		// Reset rewrites and saves the shared Config; the preview shows the new values on the next
		// frame.
		this.addRenderableWidget(Button.builder(Component.translatable("button.simplestrokes.reset"), button -> this.config.reset()).bounds(x, y, buttonWidth, 20).build());
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose()).bounds(x + buttonWidth + gap, y, buttonWidth, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(0, 0, this.width, this.height, 0xB0181818);
		graphics.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
		graphics.centeredText(this.font, Component.translatable("screen.simplestrokes.help"), this.width / 2, 24, 0xFFD0D0D0);

		int size = this.currentSize();
		int x = this.currentX(size);
		int y = this.currentY(size);
		HudRenderer.draw(graphics, this.font, Minecraft.getInstance(), x, y, this.config.scale, true);
		drawHandle(graphics, x, y);
		drawHandle(graphics, x + size, y);
		drawHandle(graphics, x, y + size);
		drawHandle(graphics, x + size, y + size);

		Component sizeLabel = Component.translatable("screen.simplestrokes.size", (int) Math.round(this.config.scale * 100));
		graphics.centeredText(this.font, sizeLabel, this.width / 2, 38, 0xFFFFFFFF);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Buttons get the click first, so pressing Reset or Done never starts a drag even where
		// they overlap the widget.
		if (super.mouseClicked(event, doubleClick)) return true;
		if (event.button() != 0) return false;

		int size = this.currentSize();
		int x = this.currentX(size);
		int y = this.currentY(size);
		this.initialX = x;
		this.initialY = y;
		this.initialSize = size;
		// Corners are tested before the body, so a press within HANDLE pixels of a corner resizes
		// even inside the square; on a tiny widget the first matching corner wins.
		if (near(event.x(), event.y(), x, y)) this.dragMode = DragMode.TOP_LEFT;
		else if (near(event.x(), event.y(), x + size, y)) this.dragMode = DragMode.TOP_RIGHT;
		else if (near(event.x(), event.y(), x, y + size)) this.dragMode = DragMode.BOTTOM_LEFT;
		else if (near(event.x(), event.y(), x + size, y + size)) this.dragMode = DragMode.BOTTOM_RIGHT;
		else if (event.x() >= x && event.x() <= x + size && event.y() >= y && event.y() <= y + size) {
			this.dragMode = DragMode.MOVE;
			// The grab offset keeps the widget from jumping so its corner sits under the cursor.
			this.grabX = event.x() - x;
			this.grabY = event.y() - y;
		} else return false;
		this.setDragging(true);
		return true;
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (this.dragMode == null || event.button() != 0) return super.mouseDragged(event, dragX, dragY);
		if (this.dragMode == DragMode.MOVE) {
			int size = this.currentSize();
			int x = clamp((int) Math.round(event.x() - this.grabX), 0, Math.max(0, this.width - size));
			int y = clamp((int) Math.round(event.y() - this.grabY), 0, Math.max(0, this.height - size));
			this.setPosition(x, y, size);
			return true;
		}

		boolean left = this.dragMode.left;
		boolean top = this.dragMode.top;
		// The corner opposite the dragged one stays fixed, and the requested side is the cursor's
		// distance from it along each axis.
		int oppositeX = left ? this.initialX + this.initialSize : this.initialX;
		int oppositeY = top ? this.initialY + this.initialSize : this.initialY;
		double requestedX = left ? oppositeX - event.x() : event.x() - oppositeX;
		double requestedY = top ? oppositeY - event.y() : event.y() - oppositeY;
		// Caps scale so the square fits the smaller screen side, but never below MIN_SCALE.
		// Example: a 300x200 screen gives 200 / 68, about 2.94.
		double maxForScreen = Math.max(MIN_SCALE, Math.min(MAX_SCALE, Math.min(this.width, this.height) / (double) HudRenderer.BASE_SIZE));
		// The larger axis wins. Example: dragging the bottom-right corner 102 pixels right and 50
		// down gives 102 / 68 = 1.5.
		double scale = clamp(Math.max(requestedX, requestedY) / HudRenderer.BASE_SIZE, MIN_SCALE, maxForScreen);
		int size = HudRenderer.pixelSize(scale);
		int x = left ? oppositeX - size : oppositeX;
		int y = top ? oppositeY - size : oppositeY;
		// Clamping after anchoring can shift the fixed corner when the new size would cross a
		// screen edge.
		x = clamp(x, 0, Math.max(0, this.width - size));
		y = clamp(y, 0, Math.max(0, this.height - size));
		this.config.scale = scale;
		this.setPosition(x, y, size);
		return true;
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (this.dragMode != null && event.button() == 0) {
			this.dragMode = null;
			this.setDragging(false);
			this.config.save();
			return true;
		}
		return super.mouseReleased(event);
	}

	@Override
	public void onClose() {
		this.config.save();
		this.minecraft.gui.setScreen(this.parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	private void setPosition(int x, int y, int size) {
		// Inverse of HudRenderer.position. When the widget fills the axis the ratio is 0, which
		// avoids dividing by zero or a negative. Example: x 166, width 400, size 68 gives 0.5.
		this.config.x = this.width <= size ? 0.0D : (double) x / (this.width - size);
		this.config.y = this.height <= size ? 0.0D : (double) y / (this.height - size);
	}

	private int currentSize() {
		return HudRenderer.pixelSize(this.config.scale);
	}

	private int currentX(int size) {
		return HudRenderer.position(this.config.x, this.width, size);
	}

	private int currentY(int size) {
		return HudRenderer.position(this.config.y, this.height, size);
	}

	private static boolean near(double mouseX, double mouseY, int x, int y) {
		return Math.abs(mouseX - x) <= HANDLE && Math.abs(mouseY - y) <= HANDLE;
	}

	private static void drawHandle(GuiGraphicsExtractor graphics, int x, int y) {
		graphics.fill(x - 3, y - 3, x + 4, y + 4, 0xFFFFFFFF);
		graphics.outline(x - 4, y - 4, HANDLE + 2, HANDLE + 2, 0xFF000000);
	}

	private static int clamp(int value, int minimum, int maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}

	private static double clamp(double value, double minimum, double maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}

	/**
	 * left and top mark which side the dragged corner is on, which decides the opposite corner
	 * that stays anchored.
	 */
	private enum DragMode {
		MOVE(false, false),
		TOP_LEFT(true, true),
		TOP_RIGHT(false, true),
		BOTTOM_LEFT(true, false),
		BOTTOM_RIGHT(false, false);

		private final boolean left;
		private final boolean top;

		DragMode(boolean left, boolean top) {
			this.left = left;
			this.top = top;
		}
	}
}
