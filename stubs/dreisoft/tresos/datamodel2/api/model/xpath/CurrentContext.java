/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.datamodel2.api.model.xpath;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * The context of an XPath evaluation.
 */
public class CurrentContext {
	private final DCtxt dctxt;

	/**
	 * Makes the context of an evaluation on the given node.
	 */
	public CurrentContext(DCtxt dctxt) {
		this.dctxt = dctxt;
	}

	/**
	 * Returns the node of the evaluation.
	 */
	public DCtxt getDCtxt() {
		return dctxt;
	}
}
