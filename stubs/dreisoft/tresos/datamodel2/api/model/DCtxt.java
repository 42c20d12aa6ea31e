/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves. A configuration is an XML
 * file read with the JDK's DOM; every path or expression is evaluated with the JDK's javax.xml.xpath.
 */
package dreisoft.tresos.datamodel2.api.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A node of a configuration: one XML element, named by its element name.
 */
public class DCtxt {
	/**
	 * The element this node stands for.
	 */
	final Element element;

	/**
	 * Evaluates XPath expressions from this node.
	 */
	public final Nodes xpath = new Nodes();

	/**
	 * Reads nodes and list entries from this node.
	 */
	public final Nodes any = new Nodes();

	/**
	 * Reads references: this node's own, or those that paths from this node select.
	 */
	public final Ref ref = new Ref();

	/**
	 * Reads this node's value.
	 */
	public final Var var = new Var();

	private DCtxt(Element element) {
		this.element = element;
	}

	/**
	 * Reads a configuration file; its root element holds the module configurations.
	 */
	public static DCtxt read(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		return new DCtxt(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
	}

	/**
	 * Returns the element name.
	 */
	public String getName() {
		return element.getTagName();
	}

	/**
	 * Returns the element name, like getName.
	 */
	public String getShortName() {
		return getName();
	}

	/**
	 * Returns "/" plus the element names from the document root down to this node.
	 */
	public String getPath() {
		String path = "";
		for (Node node = element; node instanceof Element; node = node.getParentNode()) {
			path = "/" + node.getNodeName() + path;
		}
		return path;
	}

	/**
	 * Returns whether the path selects a node.
	 */
	public boolean isExisting(String path) {
		return !select(path).isEmpty();
	}

	/**
	 * Evaluates the path from this node, as:modconf('X') read as the module configurations named X.
	 */
	private List<DCtxt> select(String path) {
		NodeList nodes;
		try {
			nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(
					path.replaceAll("as:modconf\\('([^']*)'\\)", "(/*/$1)"), element, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("invalid path: " + path, e);
		}
		List<DCtxt> selected = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				selected.add(new DCtxt((Element) nodes.item(i)));
			}
		}
		return selected;
	}

	/**
	 * Reads nodes by path.
	 */
	public class Nodes {
		/**
		 * Returns the first node the path selects, or null.
		 */
		public DCtxt get(String path) {
			List<DCtxt> selected = select(path);
			return selected.isEmpty() ? null : selected.get(0);
		}

		/**
		 * Returns the entries, the child elements, of the list the path selects; empty when it selects nothing.
		 */
		public List<DCtxt> getEntries(String path) {
			DCtxt list = get(path);
			return list == null ? new ArrayList<>() : list.select("*");
		}
	}

	/**
	 * Reads references. A reference holds the path of its target as text.
	 */
	public class Ref extends Nodes {
		/**
		 * Returns whether this node's target path selects an element.
		 */
		public boolean isValidRef() {
			return getRef() != null;
		}

		/**
		 * Returns whether the path selects a reference whose target path selects an element.
		 */
		public boolean isValidRef(String path) {
			DCtxt reference = get(path);
			return reference != null && reference.ref.isValidRef();
		}

		/**
		 * Returns this node's target, or null when the reference is empty or dangling.
		 */
		public DCtxt getRef() {
			String target = element.getTextContent().trim();
			return target.isEmpty() ? null : get(target);
		}

		/**
		 * Returns the target of the reference the path selects.
		 */
		public DCtxt getRef(String path) {
			return get(path).ref.getRef();
		}
	}

	/**
	 * Reads a parameter's value, its element's text.
	 */
	public class Var {
		/**
		 * Returns whether the value is "true".
		 */
		public boolean getBool() {
			return Boolean.parseBoolean(element.getTextContent().trim());
		}
	}
}
