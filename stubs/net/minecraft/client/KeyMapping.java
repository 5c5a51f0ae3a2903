// Stand-in for a game key binding: whether the key is held.
package net.minecraft.client;

public final class KeyMapping {
	private boolean down;

	public boolean isDown() {
		return this.down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}
