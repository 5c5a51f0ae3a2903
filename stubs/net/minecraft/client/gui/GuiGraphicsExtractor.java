// Stand-in for the game's GUI drawing: writes each draw as a line, its points mapped through pose().
package net.minecraft.client.gui;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class GuiGraphicsExtractor {
	private final int width;
	private final int height;
	private final Consumer<String> output;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public GuiGraphicsExtractor(int width, int height, Consumer<String> output) {
		this.width = width;
		this.height = height;
		this.output = output;
	}

	public int guiWidth() {
		return this.width;
	}

	public int guiHeight() {
		return this.height;
	}

	public Matrix3x2fStack pose() {
		return this.pose;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		this.box("fill", x1, y1, x2, y2, color);
	}

	public void outline(int x, int y, int width, int height, int color) {
		this.box("outline", x, y, x + width, y + height, color);
	}

	/**
	 * The font goes unused here and the text is logged at the given x, not centred on it, unlike
	 * the game, which measures the text's width to centre it.
	 */
	public void centeredText(Font font, String text, int x, int y, int color) {
		this.output.accept("text " + this.point(x, y) + hex(color) + " " + text);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		this.centeredText(font, text.getString(), x, y, color);
	}

	private void box(String name, int x1, int y1, int x2, int y2, int color) {
		this.output.accept(name + " " + this.point(x1, y1) + " " + this.point(x2, y2) + hex(color));
	}

	private static String hex(int color) {
		return String.format(" #%08X", color);
	}

	private String point(int x, int y) {
		Vector2f point = this.pose.transformPosition(x, y, new Vector2f());
		return Math.round(point.x) + "," + Math.round(point.y);
	}
}
