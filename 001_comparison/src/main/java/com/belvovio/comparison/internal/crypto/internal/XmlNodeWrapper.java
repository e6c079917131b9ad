/*
 * Wraps a W3C DOM Node behind the XmlNode interface and builds wrapper lists for its children and
 * attributes on first use, then caches them. findByName scans the attributes by local name and
 * namespace and remembers the last result. refreshCache and replaceWith drop the cached lists so
 * that they are rebuilt from the DOM on the next access.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.util.ArrayList;

import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class XmlNodeWrapper implements XmlNode {
    protected Node node;
    /**
     * Last result of findByName, or null after a miss; a matching cached hit is returned without
     * rescanning.
     */
    private XmlNode cachedMatch;
    /**
     * Cached child and attribute wrapper lists; null means not built yet.
     */
    private ArrayList<XmlNode> childrenList;
    private ArrayList<XmlNode> attributeList;

    public XmlNodeWrapper(Node node) {
        this.node = node;
    }

    @Override
    public final XmlNode findByName(String localName, String namespaceUri) {
        // The cache answers only when both the local name and the namespace URI match the last
        // result.
        if (this.cachedMatch != null && StringFormatter.areEqual(this.cachedMatch.getLocalName(), localName)
                && StringFormatter.areEqual(this.cachedMatch.getNamespaceUri(), namespaceUri)) {
            return this.cachedMatch;
        }
        // Linear scan in which the first match wins; a miss stores null in the cache.
        XmlNode result = null;
        for (XmlNode attribute : this.getAttributes())
            if (StringFormatter.areEqual(attribute.getLocalName(), localName) && StringFormatter.areEqual(attribute.getNamespaceUri(), namespaceUri)) {
                result = attribute;
                break;
            }

        this.cachedMatch = result;
        return result;
    }

    /**
     * Swaps in newAttr if it has the cached match's name and namespace, and always drops the
     * attribute list so the next scan rebuilds it from the DOM.
     */
    protected final void refreshCache(XmlNode newAttr) {
        if (this.cachedMatch != null && StringFormatter.areEqual(newAttr.getLocalName(), this.cachedMatch.getLocalName())
                && StringFormatter.areEqual(newAttr.getNamespaceUri(), this.cachedMatch.getNamespaceUri()))
            this.cachedMatch = newAttr;
        this.attributeList = null;
    }

    @Override
    public final Object getNode() {
        return node;
    }

    @Override
    public final int getNodeType() {
        return node.getNodeType();
    }

    @Override
    public String getLocalName() {
        // DOM nodes created without namespace support have no local name, so the node name is used
        // instead.
        if (node.getLocalName() == null)
            return node.getNodeName();
        return node.getLocalName();
    }

    @Override
    public final ArrayList<XmlNode> getChildren() {
        if (this.childrenList == null) {
            if (!this.node.hasChildNodes())
                this.childrenList = XmlNodeConstants.EMPTY_LIST;
            else {
                // Built once; later DOM changes are not seen until childrenList is cleared, as
                // replaceWith does.
                this.childrenList = new ArrayList<XmlNode>(this.node.getChildNodes().getLength());
                for (int i = 0; i < this.node.getChildNodes().getLength(); i++) {
                    Node innerNode = this.node.getChildNodes().item(i);
                    ListUtil.addItem(this.childrenList, wrap(innerNode));
                }
            }
        }
        return this.childrenList;
    }

    private static XmlNode wrap(Node node) {
        // Element and document-type nodes get their own wrappers, and type 17 is cast to
        // ExtendedNode; every other type uses this class.
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
                return new XmlElementWrapper((Element) node);
            case Node.DOCUMENT_TYPE_NODE:
                return new XmlDocTypeWrapper((DocumentType) node);
            case 17:
                return new XmlCdataWrapper((ExtendedNode) node);
        }
        return new XmlNodeWrapper(node);
    }

    private ArrayList<XmlNode> getAttributes() {
        if (this.attributeList == null) {
            if (!this.hasAttributes())
                return this.attributeList = XmlNodeConstants.EMPTY_LIST;
            else {
                this.attributeList = new ArrayList<XmlNode>(this.node.getAttributes().getLength());
                for (int i = 0; i < this.node.getAttributes().getLength(); i++)
                    ListUtil.addItem(this.attributeList, wrap(this.node.getAttributes().item(i)));
            }
        }
        return this.attributeList;
    }

    /**
     * Elements answer through Element.hasAttributes; other nodes count only if they have a
     * non-null, non-empty attribute map.
     */
    private boolean hasAttributes() {
        Element xmlElement;
        if ((xmlElement = TypeCast.safeCast(this.node, Element.class)) != null)
            return xmlElement.hasAttributes();
        else if (this.node.getAttributes() != null && this.node.getAttributes().getLength() > 0)
            return true;
        return false;
    }

    @Override
    public final String getValue() {
        return this.node.getNodeValue();
    }

    @Override
    public final void setValue(String value) {
        this.node.setNodeValue(value);
    }

    @Override
    public final XmlNode replaceWith(XmlNode newNode) {
        // newNode must be an XmlNodeWrapper, or this cast throws ClassCastException.
        XmlNodeWrapper newNodeWrapper = (XmlNodeWrapper) newNode;
        NodeUtil.replaceNode(this.node, newNodeWrapper.node);
        // Both cached lists are dropped so they are rebuilt on the next access; callers use the
        // returned wrapper for the new node.
        childrenList = null;
        attributeList = null;
        return newNodeWrapper;
    }

    @Override
    public final String getNamespaceUri() {
        // Returns an empty string in place of a null namespace URI.
        if (node.getNamespaceURI() == null)
            return "";
        else
            return node.getNamespaceURI();
    }
}
