// Stand-in for the game's screen base: size, title, widgets and the mouse events handed to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<Button> widgets = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		this.widgets.clear();
		this.init();
	}

	protected void init() {
	}

	protected void addRenderableWidget(Button button) {
		this.widgets.add(button);
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (Button button : this.widgets) button.extractRenderState(graphics);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (Button button : this.widgets) {
			if (button.mouseClicked(event)) return true;
		}
		return false;
	}

	/**
	 * Returns false, where the game's screen hands a left-button drag to its focused child while
	 * dragging.
	 */
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return false;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	/**
	 * Ignored here; the game's screen stores the flag.
	 */
	public void setDragging(boolean dragging) {
	}

	public void onClose() {
		this.minecraft.gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}
}
