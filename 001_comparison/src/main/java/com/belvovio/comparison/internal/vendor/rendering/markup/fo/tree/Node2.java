/*
 * Node contract of the FO tree: name, type, parent, child cursor, sibling links, index,
 * integer-keyed CSS properties and source location. TreeProcessor walks trees through these
 * methods.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.rendering.markup.fo.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

public interface Node2
{


    String getLocalName();

	int getNodeType();

	Node2 getParent();

	NodeIterator getChildren();

	/**
	 * Gets property list.
	 */
	ItemMap<Integer, CssValue> getProperties();

	Node2 appendChild(Node2 newChild);

	Node2 getNextSibling();

	Node2 getPreviousSibling();

	int getIndex();
	XmlElement2 getLocation();
}
