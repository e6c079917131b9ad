/*
 * Presents a DomElement as a read-only namespace node. Its namespace URI, prefix and owner
 * document come from the wrapped element. Every tree link here returns null, and every mutating
 * call or cloneNode throws DomException. The node type is fixed at 13 and the node name at
 * "#namespace". The getters that delegate need the node field to be non-null when they are called.
 */
package com.belvovio.comparison.internal.xml.navigation;

import com.belvovio.comparison.internal.core.common.markup.engine.events.Event;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomDocument;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomElement;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomException;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNamedNodeMap;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNode;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNodeList;
import com.belvovio.comparison.internal.core.common.markup.engine.xpathdom.XPathNamespace;

public class NodeBase implements XPathNamespace {
    private DomElement node;

    public DomElement getNode() {
        return this.node;
    }

    public DomNode cloneNode(boolean deep) {
        throw new DomException(9);
    }

    /**
     * Node value is the element's namespace URI, so getNodeValue and getNamespaceUri always return
     * the same string.
     */
    public String getNodeValue() {
        return this.node.getNamespaceUri();
    }

    public String getNamespaceUri() {
        return this.node.getNamespaceUri();
    }

    public byte getNodeType() {
        return 13;
    }

    /**
     * The local name is taken from the element's prefix, so getLocalName and getPrefix return the
     * same value.
     */
    public String getLocalName() {
        return this.node.getPrefix();
    }

    public String getPrefix() {
        return this.node.getPrefix();
    }

    public String getNodeName() {
        return "#namespace";
    }

    public DomDocument getOwnerDocument() {
        return this.node.getOwnerDocument();
    }

    /**
     * Event dispatch and every method that changes the node or its children throw DomException
     * code 7. cloneNode throws code 9 instead.
     */
    public boolean dispatchEvent(Event event) {
        throw new DomException(7);
    }

    /**
     * The node sits outside any tree: parent, siblings, children, child list and attributes all
     * return null, and hasChildNodes is false.
     */
    public DomNode getParentNode() {
        return null;
    }

    public DomNamedNodeMap getAttributes() {
        return null;
    }

    public DomNode getPreviousSibling() {
        return null;
    }

    public DomNode getFirstChild() {
        return null;
    }

    public DomNode getLastChild() {
        return null;
    }

    public DomNode getNextSibling() {
        return null;
    }

    public DomNodeList getChildNodes() {
        return null;
    }

    public DomNode insertBefore(DomNode newChild, DomNode refChild) {
        throw new DomException(7);
    }

    public DomNode appendChild(DomNode newChild) {
        throw new DomException(7);
    }

    public DomNode removeChild(DomNode oldChild) {
        throw new DomException(7);
    }

    public boolean hasChildNodes() {
        return false;
    }

    /**
     * Text content is null, unlike getNodeValue, which returns the element's namespace URI.
     */
    public String getTextContent() {
        return null;
    }

    public void setNodeValue(String value) {
        throw new DomException(7);
    }

    public boolean isDefaultNamespace(String namespaceUri) {
        return false;
    }

    /**
     * No prefix resolves and no URI counts as default here, whereas NameResolver passes prefix
     * lookups to a real node.
     */
    public String lookupNamespaceUri(String prefix) {
        return null;
    }
}
