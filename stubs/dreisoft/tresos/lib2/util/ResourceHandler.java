/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.lib2.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Keeps the message bundles of the statuses.
 */
public final class ResourceHandler {
	private static final Map<String, ResourceBundle> BUNDLES = new HashMap<>();

	private ResourceHandler() {
	}

	/**
	 * Loads the bundle through the class loader and keeps it under the key.
	 */
	public static synchronized void registerResourceBundle(String key, String baseName, ClassLoader loader) {
		BUNDLES.put(key, ResourceBundle.getBundle(baseName, Locale.getDefault(), loader));
	}

	/**
	 * Returns the bundle kept under the key, or null.
	 */
	public static synchronized ResourceBundle getResourceBundle(String key) {
		return BUNDLES.get(key);
	}
}
