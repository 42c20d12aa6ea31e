/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.datamodel2.api.model.xpath;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.lib2.api.log.APIInvalidOperationException;

/**
 * Base of a plug-in's XPath functions.
 */
public abstract class AbstractXPathFunctions {
	/**
	 * Returns the argument as a node; throws when it is none, null included.
	 */
	protected static DCtxt toDCtxt(Object obj) throws APIInvalidOperationException {
		if (obj instanceof DCtxt) {
			return (DCtxt) obj;
		}
		throw new APIInvalidOperationException("not a node: " + obj);
	}
}
