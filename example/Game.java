// Example that plays the game's part: it loads the mod as the loader does, then takes typed commands.
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Reads fabric.mod.json from the classpath, fills the shared language table from the mod's English
 * file, builds the entrypoints by reflection and runs each client initializer, then applies one
 * command per input line until standard input ends.
 */
public final class Game {
	private static final Gson GSON = new Gson();

	private Game() {
	}

	public static void main(String[] args) throws Exception {
		JsonObject mod = GSON.fromJson(resource("/fabric.mod.json"), JsonObject.class);
		String id = mod.get("id").getAsString();
		// The mod's id picks the file, so an id of abc reads /assets/abc/lang/en_us.json.
		Component.LANGUAGE.putAll(GSON.fromJson(resource("/assets/" + id + "/lang/en_us.json"), new TypeToken<Map<String, String>>() {
		}.getType()));
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Built now but used only by the modmenu command.
		List<Object> modMenu = create(entrypoints, "modmenu");
		for (Object client : create(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();

		Minecraft minecraft = Minecraft.getInstance();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		double mouseX = 0;
		double mouseY = 0;
		for (String line; (line = input.readLine()) != null; ) {
			// A blank line yields one empty word, which falls to the default case.
			String[] words = line.trim().split("\\s+");
			// Read before the command runs, so modmenu passes the screen open at that moment as
			// the parent.
			Screen screen = minecraft.gui.screen();
			try {
				switch (words[0]) {
					case "press", "lift" -> key(minecraft.options, words[1]).setDown(words[0].equals("press"));
					case "frame" -> {
						GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT, System.out::println);
						HudElementRegistry.render(graphics, new DeltaTracker());
						// The screen is drawn over the HUD at the last handled pointer position.
						if (screen != null) screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
					}
					case "modmenu" -> {
						// With several entrypoints, the last one's screen stays open.
						for (Object api : modMenu) minecraft.gui.setScreen(((ModMenuApi) api).getModConfigScreenFactory().create(screen));
					}
					case "click", "drag", "release" -> {
						double x = Double.parseDouble(words[1]);
						double y = Double.parseDouble(words[2]);
						MouseButtonEvent event = new MouseButtonEvent(x, y, words.length > 3 ? Integer.parseInt(words[3]) : 0);
						// Without a screen the event is dropped and the remembered position is
						// kept.
						if (screen == null) continue;
						// Drag deltas come from the last handled position, so moving from 220,131
						// to 120,81 gives -100,-50.
						if (words[0].equals("click")) screen.mouseClicked(event, false);
						else if (words[0].equals("drag")) screen.mouseDragged(event, x - mouseX, y - mouseY);
						else screen.mouseReleased(event);
						mouseX = x;
						mouseY = y;
					}
					case "esc" -> {
						if (screen != null) screen.onClose();
					}
					default -> throw new IllegalArgumentException();
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException error) {
				// NumberFormatException is an IllegalArgumentException, so bad numbers land here
				// too, as do missing words; the loop then reads the next line.
				System.out.println("unknown command: " + line);
			}
		}
	}

	private static Reader resource(String name) {
		// A missing resource gives a null stream, and this constructor then throws
		// NullPointerException.
		return new InputStreamReader(Game.class.getResourceAsStream(name), StandardCharsets.UTF_8);
	}

	private static List<Object> create(JsonObject entrypoints, String name) throws ReflectiveOperationException {
		List<Object> created = new ArrayList<>();
		// Each class is built through its declared no-argument constructor, in listed order.
		for (JsonElement className : entrypoints.getAsJsonArray(name)) created.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
		return created;
	}

	private static KeyMapping key(Options options, String name) {
		// Names are matched case-sensitively, so w is unknown.
		return switch (name) {
			case "W" -> options.keyUp;
			case "A" -> options.keyLeft;
			case "S" -> options.keyDown;
			case "D" -> options.keyRight;
			case "SPACE" -> options.keyJump;
			default -> throw new IllegalArgumentException(name);
		};
	}
}
