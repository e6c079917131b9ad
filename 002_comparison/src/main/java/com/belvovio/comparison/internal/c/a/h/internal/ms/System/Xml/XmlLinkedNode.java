/*
 * Base for child nodes chained through a nextSibling link, answering sibling and rootedness
 * questions by walking the parent's child list.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

public abstract class XmlLinkedNode extends XmlNode {
    XmlLinkedNode nextSibling;

    XmlLinkedNode(XmlDocument doc) {
        super(doc);
    }

    boolean isRooted() {
        // True only when some ancestor is a Document node; a detached subtree returns false.
        XmlNode node = getParentNode();
        while (node != null) {
            if (node.getNodeType() == XmlNodeType.Document)
                return true;
            node = node.getParentNode();
        }
        return false;
    }

    /// <remarks>
    /// Gets the node immediately following this node.
    /// </remarks>
    @Override
    public XmlNode getNextSibling() {
        // The raw link is reported only while the node has a parent and is not its last child, so
        // the last child yields null whatever nextSibling holds.
        if ((getParentNode() != null) && (getParentNode().getLastChild() != this))
            return nextSibling;
        else
            return null;
    }

    XmlLinkedNode getNextLinkedSibling() {
        return nextSibling;
    }

    void setNextLinkedSibling(XmlLinkedNode value) {
        nextSibling = value;
    }

    /// <remarks>
    /// Gets the node immediately preceding this node.
    /// </remarks>
    @Override
    public XmlNode getPreviousSibling() {
        if (getParentNode() != null) {
            // Walks from the parent's first child until a node links to this one, so the cost
            // grows with the number of earlier siblings.
            XmlNode n = getParentNode().getFirstChild();

            if (n == this)
                return null; // we are the first...

            do {
                if (n.getNextSibling() == this)
                    return n;
                n = n.getNextSibling();
            } while (n != null);
        }
        return null;
    }
}
