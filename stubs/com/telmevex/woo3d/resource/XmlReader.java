// Stand-in for the woo3d engine's XmlReader (the maker's engine layer), not the real library.
package com.telmevex.woo3d.resource;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A DOM over one XML stream. */
public class XmlReader {

	private final Document doc;

	public XmlReader(InputStream in) {
		try (InputStream s = in) {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(s);
		} catch (Exception e) {
			throw new RuntimeException("cannot read xml", e);
		}
	}

	public NodeList getElements(String tag) {
		return doc.getElementsByTagName(tag);
	}

	/** A missing attribute throws when required, else gives null. */
	public String getAttribute(NamedNodeMap attrs, String name, boolean required) {
		Node n = attrs.getNamedItem(name);
		if (n == null) {
			if (required) {
				throw new RuntimeException("missing attribute: " + name);
			}
			return null;
		}
		return n.getNodeValue();
	}
}
