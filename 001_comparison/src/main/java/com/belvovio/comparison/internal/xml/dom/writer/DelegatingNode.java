/*
 * Wraps another NodeNavigator and forwards every navigation, query and move call to it, so a
 * DelegatingNode behaves like its delegate while keeping the NodeSource it was built from. The
 * source constructor picks the delegate: a NodeWrapper around the source's node when useFastPath
 * is set, otherwise a navigator copy produced by the source. Comparison methods unwrap another
 * DelegatingNode first so the two delegates are compared directly. Copying builds a new wrapper
 * over delegate.copy() rather than sharing the delegate object.
 */
package com.belvovio.comparison.internal.xml.dom.writer;

import com.belvovio.comparison.internal.core.shared.markup.port.compat.runtime.TypeUtils;

class DelegatingNode extends NodeNavigator implements NodeHolder {
    /**
     * Target of every forwarded call; assigned only in the constructors.
     */
    private NodeNavigator delegate;
    /**
     * Passed on by the copy constructor so every copy refers to the same source.
     */
    private NodeSource source;

    /**
     * Computed once at class load: true when DelegatingNode and AnnotationPageMerger report the
     * same module through TypeUtils.typeOf; read by the source constructor.
     */
    static boolean useFastPath = TypeUtils.typeOf(DelegatingNode.class).getModule() == TypeUtils.typeOf(AnnotationPageMerger.class).getModule();


    @Override
    public NodeNavigator copyFromSource() {
        // Copies the delegate rather than calling back into the stored source.
        return delegate.copy();
    }

    @Override
    public DomNode getNode() {
        // The delegate must implement NodeHolder, otherwise this cast throws ClassCastException.
        return ((NodeHolder) delegate).getNode();
    }

    public DelegatingNode(NodeSource source) {

        this.source = source;
        // The fast path wraps the source's node directly; the other path lets the source produce
        // its own navigator copy.
        if (useFastPath) {
            this.delegate = new NodeWrapper(source.getNode());
        } else {
            this.delegate = source.copyFromSource();
        }
    }

    public DelegatingNode(DelegatingNode source) {
        this.source = source.source;
        // Shares the source but takes a copy of the delegate, so the new wrapper does not hold the
        // original's delegate object.
        this.delegate = source.delegate.copy();
    }


    @Override
    public String getBaseURI() {
        return delegate.getBaseURI();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }


    @Override
    public String getLocalName() {
        return delegate.getLocalName();
    }

    @Override
    public BorderStyle getTypeInfo() {
        return delegate.getTypeInfo();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public String getNamespaceURI() {
        return delegate.getNamespaceURI();
    }

    @Override
    public int getNodeType() {
        return delegate.getNodeType();
    }

    @Override
    public String getPrefix() {
        return delegate.getPrefix();
    }

    @Override
    public XmlDocument getOwnerDocument() {
        return delegate.getOwnerDocument();
    }

    @Override
    public String getValue() {
        return delegate.getValue();
    }

    @Override
    public String getXmlLang() {
        return delegate.getXmlLang();
    }

    @Override
    public boolean hasChildren() {
        return delegate.hasChildren();
    }

    @Override
    public boolean hasAttributes() {
        return delegate.hasAttributes();
    }

    @Override
    public NodeNavigator copy() {
        // Goes through the copy constructor, so the result is again a DelegatingNode over a copied
        // delegate.
        return new DelegatingNode(this);
    }

    @Override
    public boolean follows(NodeNavigator other) {
        // Unwraps a DelegatingNode argument so the delegate is compared with the other wrapper's
        // delegate; any other navigator is passed as is. precedes, isSameNode and
        // compareDocumentOrder follow the same pattern.
        DelegatingNode that = other instanceof DelegatingNode ? (DelegatingNode) other : null;
        if (that != null) {
            return delegate.follows(that.delegate);
        } else {
            return delegate.follows(other);
        }
    }

    @Override
    public boolean precedes(NodeNavigator other) {
        DelegatingNode that = other instanceof DelegatingNode ? (DelegatingNode) other : null;
        if (that != null) {
            return delegate.precedes(that.delegate);
        } else {
            return delegate.precedes(other);
        }
    }

    @Override
    public boolean moveToFirstAttribute() {
        return delegate.moveToFirstAttribute();
    }

    @Override
    public boolean moveToFirstChild() {
        return delegate.moveToFirstChild();
    }

    @Override
    public boolean moveToAttributeAt(int i) {
        return delegate.moveToAttributeAt(i);
    }

    @Override
    public boolean moveToAttribute(String attributeName) {
        return delegate.moveToAttribute(attributeName);
    }

    @Override
    public boolean moveToNextSibling() {
        return delegate.moveToNextSibling();
    }

    @Override
    public boolean moveToNextAttribute() {
        return delegate.moveToNextAttribute();
    }

    @Override
    public boolean moveToNamespaceAt(int i) {
        return delegate.moveToNamespaceAt(i);
    }

    @Override
    public boolean moveToParent() {
        return delegate.moveToParent();
    }

    @Override
    public boolean moveToRoot() {
        return delegate.moveToRoot();
    }

    @Override
    public void detach() {
        delegate.detach();
    }

    @Override
    public boolean hasAttributeNamed(String name) {
        return delegate.hasAttributeNamed(name);
    }

    @Override
    public boolean hasNamespace() {
        return delegate.hasNamespace();
    }

    @Override
    public boolean moveToAttributeNs(String localname, String namespaceURI) {
        return delegate.moveToAttributeNs(localname, namespaceURI);
    }

    @Override
    public boolean isSameNode(NodeNavigator other) {
        DelegatingNode that = other instanceof DelegatingNode ? (DelegatingNode) other : null;
        if (that != null) {
            return delegate.isSameNode(that.delegate);
        } else {
            return delegate.isSameNode(other);
        }
    }

    @Override
    public String getAttributeValue(String name) {
        return delegate.getAttributeValue(name);
    }

    @Override
    public String lookupNamespace(String namespace, String name) {
        return delegate.lookupNamespace(namespace, name);
    }

    @Override
    public int compareDocumentOrder(NodeNavigator other) {
        DelegatingNode that = other instanceof DelegatingNode ? (DelegatingNode) other : null;
        if (that != null) {
            return delegate.compareDocumentOrder(that.delegate);
        } else {
            return delegate.compareDocumentOrder(other);
        }
    }

    @Override
    public Object deepClone() {
        // Same result as copy(): a new DelegatingNode, returned as Object.
        return copy();
    }


}
