/*
 * Stand-in for the configuration tool's part: it loads this plug-in's XPath functions and calls them on a
 * configuration, as the tool does when it evaluates a check.
 */
package host;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.xpath.CurrentContext;
import eb.tresos.demxpath.XPathFunctions;

/**
 * Calls one function of XPathFunctions on nodes of a configuration file and prints the results.
 */
public final class CheckConfig {
	private CheckConfig() {
	}

	/**
	 * Arguments: the configuration file, the function's name, then the paths of the nodes to check.
	 */
	public static void main(String[] args) throws Exception {
		DCtxt root;
		try (InputStream in = new FileInputStream(args[0])) {
			root = DCtxt.read(in);
		}
		Method function = XPathFunctions.class.getMethod(args[1], CurrentContext.class, Object.class);
		CurrentContext context = new CurrentContext(root);
		for (int i = 2; i < args.length; i++) {
			String result;
			try {
				result = String.valueOf(function.invoke(null, context, root.xpath.get(args[i])));
			} catch (InvocationTargetException e) {
				result = e.getCause().getMessage();
			}
			System.out.println(args[i] + ": " + result);
		}
	}
}
