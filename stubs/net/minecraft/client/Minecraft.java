// Stand-in for the game client: one instance holding the font, the GUI and the key options.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Font font = new Font();
	public final Gui gui = new Gui();
	public final Options options = new Options();

	private Minecraft() {
	}

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
