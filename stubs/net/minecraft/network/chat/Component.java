// Stand-in for the game's text: a translation key resolved through a language table that the host fills.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
	public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done"));

	private final String key;
	private final Object[] args;

	private Component(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, args);
	}

	public String getString() {
		return String.format(LANGUAGE.getOrDefault(this.key, this.key), this.args);
	}
}
