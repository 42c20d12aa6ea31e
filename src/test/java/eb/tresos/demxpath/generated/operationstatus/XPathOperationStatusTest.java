/*
 * Creates DEMXPATH statuses through the nested factory, once without and once with a timestamp. It
 * checks that each carries the given code, the registry's severity, the same parameters, no user
 * flag, and a bundle name that ResourceHandler knows.
 */
package eb.tresos.demxpath.generated.operationstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Date;

import org.junit.Test;

import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

/**
 * Makes DEMXPATH statuses through the factory, as the tool does.
 */
public class XPathOperationStatusTest {
	@Test
	public void factoryMakesStatusesWithRegisteredBundle() {
		XPathOperationStatus.XPathOperationStatusFactory factory = new XPathOperationStatus.XPathOperationStatusFactory();
		Object[] params = { "Did_0" };
		// A fixed instant makes the timestamp comparison below deterministic.
		Date timestamp = new Date(0);
		int severity = OperationStatusRegistry.getSeverity(XPathOperationStatus.class, "DEMXPATH_1");
		for (XPathOperationStatus status : new XPathOperationStatus[] { factory.newStatus("DEMXPATH_1", params),
				factory.newStatus("DEMXPATH_1", params, timestamp) }) {
			assertEquals("DEMXPATH_1", status.getCode());
			assertEquals(severity, status.getSeverity());
			assertArrayEquals(params, status.getParameters());
			assertEquals(false, status.isUserStatus());
			// Non-null only if a bundle was registered under this name before this point.
			assertNotNull(ResourceHandler.getResourceBundle(status.getResourceBundleName()));
		}
		// Only the overload that takes a timestamp is compared, since the other one's time is not
		// fixed.
		assertEquals(timestamp, factory.newStatus("DEMXPATH_1", params, timestamp).getTimestamp());
	}
}
