// Stand-in for the game's font: only its line height.
package net.minecraft.client.gui;

public final class Font {
	public final int lineHeight = 9;
}
