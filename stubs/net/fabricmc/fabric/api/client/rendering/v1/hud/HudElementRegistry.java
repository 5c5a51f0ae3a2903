// Stand-in for Fabric API's HUD registry: elements in drawing order, the game's chat layer (drawing nothing here) among them.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	private static final HudElement CHAT = (graphics, deltaTracker) -> {
	};
	private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(Map.entry(VanillaHudElements.CHAT, CHAT)));

	private HudElementRegistry() {
	}

	public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
		int index = 0;
		while (index < ELEMENTS.size() && !ELEMENTS.get(index).getKey().equals(before)) index++;
		ELEMENTS.add(index, Map.entry(id, element));
	}

	/**
	 * Not in Fabric API, where the game draws the layers; here callers draw every element in list
	 * order.
	 */
	public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		for (Map.Entry<Identifier, HudElement> element : ELEMENTS) element.getValue().render(graphics, deltaTracker);
	}
}
