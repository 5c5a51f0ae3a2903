// Stand-in for the game's options: the movement and jump keys.
package net.minecraft.client;

public final class Options {
	public final KeyMapping keyUp = new KeyMapping();
	public final KeyMapping keyLeft = new KeyMapping();
	public final KeyMapping keyDown = new KeyMapping();
	public final KeyMapping keyRight = new KeyMapping();
	public final KeyMapping keyJump = new KeyMapping();
}
