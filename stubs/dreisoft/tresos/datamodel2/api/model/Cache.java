/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.datamodel2.api.model;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import org.w3c.dom.Document;

/**
 * A value built once per configuration document and handed back after that.
 */
public class Cache<T> {
	private final Function<DCtxt, T> builder;

	private final Map<Document, T> values = new WeakHashMap<>();

	/**
	 * Makes a cache whose values the builder makes from a node of the configuration.
	 */
	public Cache(Function<DCtxt, T> builder) {
		this.builder = builder;
	}

	/**
	 * Returns the value for the node's configuration, building it on first use.
	 */
	public synchronized T get(DCtxt ctxt) {
		return values.computeIfAbsent(ctxt.element.getOwnerDocument(), document -> builder.apply(ctxt));
	}
}
