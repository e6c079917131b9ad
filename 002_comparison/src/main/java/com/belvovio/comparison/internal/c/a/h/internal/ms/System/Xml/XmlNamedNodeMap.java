package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/// <remarks>
/// Represents a collection of nodes that can be accessed by name or index.
/// </remarks>
public class XmlNamedNodeMap implements IEnumerable {
    /**
     * Created lazily, and null means the map is empty.
     */
    private ArrayList nodes;
    private XmlNode parent;
    private boolean readOnly = false;
    /**
     * One shared enumerator is returned for every empty map.
     */
    static IEnumerator emptyEnumerator = Array.boxing(new XmlNode[0]).iterator();

    XmlNamedNodeMap(XmlNode parent) {
        this.parent = parent;
    }

    private ArrayList ensureNodes() {
        if (nodes == null)
            nodes = new ArrayList();

        return nodes;
    }

    /// <remarks>
    /// Gets the number of nodes in the <see langword='XmlNamedNodeMap'/>.
    /// </remarks>
    /// <filterpriority>1</filterpriority>
    public int size() {
        return nodes == null ? 0 : nodes.size();
    }

    /// <remarks>
    /// <para>Returns an enumerator to use to iterate through
    /// the <see cref='System.Xml.XmlNamedNodeMap'/> .</para>
    /// </remarks>
    @Override
    public IEnumerator iterator() {
        if (nodes == null)
            return emptyEnumerator;
        return nodes.iterator();
    }

    /// <remarks>
    /// <para>Retrieves an <see cref='System.Xml.XmlNode'/> identified by name.</para>
    /// </remarks>
    public XmlNode getNamedItem(String localName) {
        // Matches either the qualified name or the local name. Example: both "x:id" and "id" find
        // x:id. The first match in list order wins.
        if (nodes == null)
            return null;
        for (int i = 0; i < nodes.size(); i++) {
            XmlNode n = (XmlNode) nodes.get_Item(i);

            if (StringExtensions.equals(n.getName(), localName))
                return n;

            if (StringExtensions.equals(n.getLocalName(), localName))
                return n;
        }
        return null;
    }

    /// <remarks>
    /// Retrieves an <see cref='System.Xml.XmlNode'/>  using the local name
    ///    and NamespaceURI.
    /// </remarks>
    public XmlNode getNamedItem(String localName, String namespaceURI) {
        if (nodes == null)
            return null;
        for (int i = 0; i < nodes.size(); i++) {
            XmlNode n = (XmlNode) nodes.get_Item(i);
            if (StringExtensions.equals(n.getLocalName(), localName)
                    && StringExtensions.equals(n.getNamespaceURI(), namespaceURI))
                return n;
        }
        return null;
    }

    /// <remarks>
    /// <para>Removes the <see cref='System.Xml.XmlNode'/>  specified by local name
    ///    and namespace URI.</para>
    /// </remarks>
    public XmlNode removeNamedItem(String localName, String namespaceURI) {
        // Removes only the first node matching both local name and namespace.
        if (nodes == null)
            return null;
        for (int i = 0; i < nodes.size(); i++) {
            XmlNode n = (XmlNode) nodes.get_Item(i);
            if (StringExtensions.equals(n.getLocalName(), localName)
                    && StringExtensions.equals(n.getNamespaceURI(), namespaceURI)) {
                nodes.removeItem(n);
                return n;
            }
        }
        return null;
    }

    /// <remarks>
    /// <para>Adds an <see cref='System.Xml.XmlNode'/>, replacing one with the same local name and namespace URI.</para>
    /// </remarks>
    public XmlNode setNamedItem(XmlNode node) {
        return setNamedItem(node, -1, true);
    }

    XmlNode setNamedItem(XmlNode node, int pos, boolean raiseEvent) {
        // A read-only map or a node from another document is rejected before any event fires.
        if (readOnly || node.getOwnerDocument() != parent.getOwnerDocument())
            throw new ArgumentException("Cannot add to NodeMap.");

        // The inserting event fires before the list changes.
        if (raiseEvent)
            parent.getOwnerDocument().onNodeInserting(node, parent);

        try {
            for (int i = 0; i < ensureNodes().size(); i++) {
                XmlNode n = (XmlNode) nodes.get_Item(i);
                if (StringExtensions.equals(n.getLocalName(), node.getLocalName())
                        && StringExtensions.equals(n.getNamespaceURI(), node.getNamespaceURI())) {
                    // A node with the same local name and namespace is replaced. The new node goes
                    // at pos, which indexes the list after the old node is removed, or at the end
                    // when pos is negative, and the old node is returned.
                    nodes.removeItem(n);
                    if (pos < 0)
                        nodes.addItem(node);
                    else
                        nodes.insertItem(pos, node);
                    return n;
                }
            }
            if (pos < 0)
                nodes.addItem(node);
            else
                nodes.insertItem(pos, node);

            return node;
        } finally {
            // Runs in finally, so the inserted event fires even if the insertion throws.
            if (raiseEvent)
                parent.getOwnerDocument().onNodeInserted(node, parent);
        }
    }

    /**
     * Returns the live internal list and creates it if needed.
     */
    ArrayList getNodes() {
        return (ensureNodes());
    }
}
