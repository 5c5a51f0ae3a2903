// Stand-in for the game's button, its own builder: drawn as a fill with its centred label, pressed by a left click inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class Button {
	private final Component message;
	private final OnPress onPress;
	private int x;
	private int y;
	private int width;
	private int height;

	private Button(Component message, OnPress onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Button builder(Component message, OnPress onPress) {
		return new Button(message, onPress);
	}

	public Button bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public Button build() {
		return this;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics) {
		graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF404040);
		Minecraft client = Minecraft.getInstance();
		graphics.centeredText(client.font, this.message, this.x + this.width / 2, this.y + (this.height - client.font.lineHeight) / 2, 0xFFFFFFFF);
	}

	public boolean mouseClicked(MouseButtonEvent event) {
		// Unlike the game's button, there is no active or visible check and no click sound.
		if (event.button() != 0 || event.x() < this.x || event.x() >= this.x + this.width || event.y() < this.y || event.y() >= this.y + this.height) return false;
		this.onPress.onPress(this);
		return true;
	}

	public interface OnPress {
		void onPress(Button button);
	}
}
