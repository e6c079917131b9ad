// Stand-in for the engine runtime's XML node (internal.runtime.xml.ItemList), which stands nowhere in
// the tree. Wraps a W3C DOM node: its siblings in document order, its local name (null for text)
// and its text.
package com.belvovio.comparison.internal.runtime.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ItemList {

    final Node node;

    ItemList(Node node) {
        this.node = node;
    }

    static ItemList wrap(Node node) {
        if (node == null) {
            return null;
        }
        return node instanceof Element ? new XmlElement((Element) node) : new ItemList(node);
    }

    public ItemList getFirstChild() {
        return wrap(node.getFirstChild());
    }

    public ItemList getNextSibling() {
        return wrap(node.getNextSibling());
    }

    public String getLocalName() {
        return node.getLocalName();
    }

    /** The text of the node and all its descendants. */
    public String getText() {
        return node.getTextContent();
    }
}
