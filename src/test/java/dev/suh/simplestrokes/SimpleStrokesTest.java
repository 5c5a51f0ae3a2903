/*
 * Runs the mod against the stubs and checks printed draw lines, config values and the saved file
 * after HUD frames, Mod Menu screens and mouse events. The client, its open screen and the mod's
 * config are shared statics, so place() closes any screen and resets position and scale before
 * every test, while start() initializes the mod once from a prepared file. Tests read and write
 * config/simplestrokes.json in the working directory, and coordinates assume a 480 by 270 window.
 */
package dev.suh.simplestrokes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

final class SimpleStrokesTest {
	private static final Path FILE = Path.of("config", "simplestrokes.json");
	private static final Minecraft CLIENT = Minecraft.getInstance();
	private static final String CHAT_MARKER = "text 0,0 #00000000 chat";
	/**
	 * Kept because place() overwrites the loaded values before every test.
	 */
	private static double[] started;

	@BeforeAll
	static void start() throws IOException {
		write("{\"x\": 0.25, \"y\": 0.75, \"scale\": 2.0}");
		new SimpleStrokes().onInitializeClient();
		started = new double[] {SimpleStrokes.config().x, SimpleStrokes.config().y, SimpleStrokes.config().scale};
		// Drawn right after the mod's element only if that sits before chat too.
		HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, Identifier.fromNamespaceAndPath("test", "chat"), (graphics, deltaTracker) -> graphics.centeredText(CLIENT.font, "chat", 0, 0, 0));
	}

	@BeforeEach
	void place() {
		CLIENT.gui.setScreen(null);
		SimpleStrokes.config().x = 0.5;
		SimpleStrokes.config().y = 0.5;
		SimpleStrokes.config().scale = 1.0;
	}

	@Test
	void startLoadsTheConfigAndAttachesTheHudBeforeChat() {
		assertArrayEquals(new double[] {0.25, 0.75, 2.0}, started);
		List<String> hud = hud();
		// The mod's element writes 15 lines, and the test chat element follows it.
		assertEquals(16, hud.size());
		assertEquals(CHAT_MARKER, hud.get(15));
	}

	@Test
	void hudDrawsTheKeysAtTheSavedPlaceAndScaleWithHeldKeysDarker() {
		SimpleStrokes.config().scale = 2.0;
		CLIENT.options.keyUp.setDown(true);
		List<String> fills = hud().stream().filter(line -> line.startsWith("fill")).toList();
		CLIENT.options.keyUp.setDown(false);
		// At scale 2 the widget is 136 pixels square, so centring puts its top at (270 - 136) / 2
		// = 67, which is W's top edge. Keys are 40 pixels wide and placed 44 apart, and the held W
		// is darker.
		assertEquals(List.of("fill 220,67 260,107 #E0000000", "fill 176,111 216,151 #80606060", "fill 220,111 260,151 #80606060", "fill 264,111 304,151 #80606060", "fill 176,155 304,195 #80606060"), fills);
		assertTrue(hud().contains("text 284,121 #FFFFFFFF D"));
	}

	@Test
	void settingsSaveAsPrettyJsonAndLoadBack() throws IOException {
		Config config = new Config();
		config.x = 0.3;
		config.y = 0.6;
		config.scale = 2.5;
		config.save();
		assertTrue(Files.readString(FILE).contains("\n  \"scale\": 2.5"));
		assertConfig(Config.load(), 0.3, 0.6, 2.5);
	}

	@Test
	void brokenEmptyOrOutOfRangeSettingsLoadSafely() throws IOException {
		Files.deleteIfExists(FILE);
		assertConfig(Config.load(), 0.02, 0.58, 1.0);
		for (String content : List.of("{\"x\": ", "", "null")) {
			write(content);
			assertConfig(Config.load(), 0.02, 0.58, 1.0);
		}
		write("{\"x\": NaN, \"y\": -Infinity, \"scale\": 9}");
		// Non-finite positions fall back to their defaults, while a scale of 9 is clamped to 3.
		assertConfig(Config.load(), 0.02, 0.58, 3.0);
		assertEquals(1, HudRenderer.pixelSize(0.0));
		// A 68-pixel widget on a 50-pixel screen sits at 0, not at 50 - 68 = -18.
		assertEquals(0, HudRenderer.position(1.0, 50, 68));
	}

	@Test
	void modMenuOpensTheEditorAndDoneSavesAndReturnsToTheParent() {
		Screen parent = new Screen(Component.translatable("parent")) {
		};
		CLIENT.gui.setScreen(parent);
		Screen editor = new ModMenuIntegration().getModConfigScreenFactory().create(parent);
		assertInstanceOf(SettingsScreen.class, editor);
		CLIENT.gui.setScreen(editor);
		SimpleStrokes.config().x = 0.25;
		// 300,250 is on the Done button, which saves and reopens the parent.
		assertTrue(editor.mouseClicked(new MouseButtonEvent(300, 250, 0), false));
		assertSame(parent, CLIENT.gui.screen());
		assertConfig(Config.load(), 0.25, 0.5, 1.0);
	}

	@Test
	void editorDrawsTheWidgetWithHandlesAndTheHudDrawsNothing() {
		Screen editor = open();
		List<String> lines = new ArrayList<>();
		editor.extractRenderState(new GuiGraphicsExtractor(480, 270, lines::add), 0, 0, 0.0F);
		// At scale 1 the 68-pixel box starts at (480 - 68) / 2 = 206 and (270 - 68) / 2 = 101,
		// with a 7-pixel handle around each corner.
		assertTrue(lines.containsAll(List.of("outline 206,101 274,169 #FFFFFFFF", "fill 203,98 210,105 #FFFFFFFF", "fill 271,98 278,105 #FFFFFFFF", "fill 203,166 210,173 #FFFFFFFF", "fill 271,166 278,173 #FFFFFFFF")));
		// While the editor is open, the mod's HUD element draws nothing.
		assertEquals(List.of(CHAT_MARKER), hud());
	}

	@Test
	void draggingTheBodyKeepsTheGrabOffsetStaysOnScreenAndSavesOnRelease() {
		Screen editor = open();
		assertTrue(editor.mouseClicked(new MouseButtonEvent(220, 131, 0), false));
		editor.mouseDragged(new MouseButtonEvent(120, 81, 0), -100, -50);
		// The grab is 14,30 from the box corner at 206,101, so the pointer at 120,81 puts the
		// corner at 106,51, stored as 106 / (480 - 68) and 51 / (270 - 68).
		assertConfig(SimpleStrokes.config(), 106.0 / 412, 51.0 / 202, 1.0);
		editor.mouseDragged(new MouseButtonEvent(900, -40, 0), 780, -121);
		// A pointer far outside clamps the box to the right and top edges.
		assertConfig(SimpleStrokes.config(), 1.0, 0.0, 1.0);
		editor.mouseReleased(new MouseButtonEvent(900, -40, 0));
		assertConfig(Config.load(), 1.0, 0.0, 1.0);
	}

	@Test
	void draggingACornerResizesAroundTheOppositeCornerWithinTheLimits() {
		Screen editor = open();
		// 204,103 is on the top-left handle, so the bottom-right corner stays fixed at 274,169.
		assertTrue(editor.mouseClicked(new MouseButtonEvent(204, 103, 0), false));
		editor.mouseDragged(new MouseButtonEvent(172, 91, 0), -32, -12);
		// The new side 274 - 172 = 102 gives a scale of 102 / 68 = 1.5.
		assertEquals(1.5, SimpleStrokes.config().scale, 1e-9);
		assertEquals(274, HudRenderer.position(SimpleStrokes.config().x, 480, 102) + 102);
		assertEquals(169, HudRenderer.position(SimpleStrokes.config().y, 270, 102) + 102);
		editor.mouseDragged(new MouseButtonEvent(270, 160, 0), 98, 69);
		editor.mouseReleased(new MouseButtonEvent(270, 160, 0));
		// Dragging past the fixed corner stops at the lower limit of 0.45.
		assertEquals(0.45, Config.load().scale, 1e-9);
		SimpleStrokes.config().x = 0.0;
		SimpleStrokes.config().y = 0.0;
		editor.init(CLIENT, 200, 100);
		// In a 200 by 100 window with the box at the top-left, 31,31 is the bottom-right handle of
		// the 68 x 0.45 = 30.6 box.
		assertTrue(editor.mouseClicked(new MouseButtonEvent(31, 31, 0), false));
		editor.mouseDragged(new MouseButtonEvent(900, 900, 0), 800, 800);
		// Growth stops where the box fills the 100-pixel height.
		assertEquals(100.0 / 68, SimpleStrokes.config().scale, 1e-9);
	}

	@Test
	void resetWritesTheDefaultsAtOnce() throws IOException {
		write("{\"scale\": 2.0}");
		Screen editor = open();
		// 150,250 is the reset button: the editor stays open and the defaults replace the saved
		// scale of 2 on disk.
		assertTrue(editor.mouseClicked(new MouseButtonEvent(150, 250, 0), false));
		assertSame(editor, CLIENT.gui.screen());
		assertConfig(Config.load(), 0.02, 0.58, 1.0);
	}

	@Test
	void rightClicksAndClicksBesideTheWidgetStartNoDrag() {
		Screen editor = open();
		assertFalse(editor.mouseClicked(new MouseButtonEvent(240, 135, 1), false));
		assertFalse(editor.mouseClicked(new MouseButtonEvent(100, 135, 0), false));
		// No drag was started, so this drag is not handled and the config stays put.
		assertFalse(editor.mouseDragged(new MouseButtonEvent(300, 200, 0), 60, 65));
		assertConfig(SimpleStrokes.config(), 0.5, 0.5, 1.0);
	}

	private static Screen open() {
		CLIENT.gui.setScreen(new ModMenuIntegration().getModConfigScreenFactory().create(null));
		return CLIENT.gui.screen();
	}

	private static List<String> hud() {
		List<String> lines = new ArrayList<>();
		HudElementRegistry.render(new GuiGraphicsExtractor(480, 270, lines::add), new DeltaTracker());
		return lines;
	}

	private static void write(String content) throws IOException {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, content);
	}

	private static void assertConfig(Config config, double x, double y, double scale) {
		assertEquals(x, config.x, 1e-9);
		assertEquals(y, config.y, 1e-9);
		assertEquals(scale, config.scale, 1e-9);
	}
}
