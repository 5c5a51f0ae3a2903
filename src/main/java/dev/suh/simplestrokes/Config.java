/*
 * Stores the overlay's position ratios and scale as pretty-printed JSON in the loader's config
 * directory. load returns a fresh default instance when the file is absent, unreadable or parses
 * to null. save and reset write the file back. Both loaded and saved values pass through sanitize
 * first, keeping x and y within 0 to 1 and scale within the settings screen's bounds.
 */
package dev.suh.simplestrokes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Config {
	private static final Logger LOGGER = LoggerFactory.getLogger(SimpleStrokes.MOD_ID);
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve(SimpleStrokes.MOD_ID + ".json");
	private static final double DEFAULT_X = 0.02;
	private static final double DEFAULT_Y = 0.58;
	private static final double DEFAULT_SCALE = 1.0D;

	/**
	 * x and y are fractions of the free space beside the widget, not pixels; HudRenderer.position
	 * turns them into coordinates.
	 */
	public double x = DEFAULT_X;
	public double y = DEFAULT_Y;
	public double scale = DEFAULT_SCALE;

	public static Config load() {
		if (!Files.isRegularFile(FILE)) return new Config();
		try (Reader reader = Files.newBufferedReader(FILE)) {
			Config loaded = GSON.fromJson(reader, Config.class);
			if (loaded != null) {
				loaded.sanitize();
				return loaded;
			}
		} catch (IOException | RuntimeException error) {
			LOGGER.warn("Couldn't read {}, using defaults", FILE, error);
		}
		return new Config();
	}

	public void save() {
		sanitize();
		try {
			Files.createDirectories(FILE.getParent());
			try (Writer writer = Files.newBufferedWriter(FILE)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException error) {
			LOGGER.warn("Couldn't save {}", FILE, error);
		}
	}

	public void reset() {
		x = DEFAULT_X;
		y = DEFAULT_Y;
		scale = DEFAULT_SCALE;
		save();
	}

	/**
	 * Non-finite values fall back to defaults before clamping.
	 */
	private void sanitize() {
		x = clamp(Double.isFinite(x) ? x : DEFAULT_X, 0.0D, 1.0D);
		y = clamp(Double.isFinite(y) ? y : DEFAULT_Y, 0.0D, 1.0D);
		// The scale limits come from SettingsScreen, so a stored 5.0 becomes 3.0 and a stored 0.1
		// becomes 0.45.
		scale = clamp(Double.isFinite(scale) ? scale : DEFAULT_SCALE, SettingsScreen.MIN_SCALE, SettingsScreen.MAX_SCALE);
	}

	private static double clamp(double value, double minimum, double maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}
}
