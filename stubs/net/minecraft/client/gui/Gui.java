// Stand-in for the game's GUI: the open screen, in a window of 480 x 270 GUI pixels.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 270;

	private Screen screen;

	public Screen screen() {
		return this.screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(Minecraft.getInstance(), WIDTH, HEIGHT);
	}
}
