/*
 * Client entry point: loads Config, then registers HudRenderer.render as a HUD element drawn just
 * before chat.
 */
package dev.suh.simplestrokes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

public final class SimpleStrokes implements ClientModInitializer {
	public static final String MOD_ID = "simplestrokes";

	private static Config config;

	@Override
	public void onInitializeClient() {
		config = Config.load();
		HudElementRegistry.attachElementBefore(
			VanillaHudElements.CHAT,
			Identifier.fromNamespaceAndPath(MOD_ID, "hud"),
			HudRenderer::render
		);
	}

	public static Config config() {
		// Loads on demand if called before onInitializeClient, so the renderer and settings screen
		// always share one non-null Config.
		if (config == null) config = Config.load();
		return config;
	}
}
