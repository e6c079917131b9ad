/*
 * Holds a doctype's name, public id, system id and internal subset as immutable values, and
 * creates its entity and notation maps lazily on first request. It reports node type 10, the type
 * DocumentImpl.createDoctypeNode looks for among its children, and renders itself as a DOCTYPE
 * declaration.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

public class DocumentTypeImpl extends LeafNode implements com.belvovio.comparison.internal.c.a.pd.e.dom.DocumentType {

    /**
     * The doctype name.
     */
    private final String publicName;
    private final String publicId;

    /**
     * The system id.
     */
    private final String systemId;

    private final String internalSubset;

    private NodeWrapper<AbstractNode> entities;

    private NodeWrapper<AbstractNode> notations;

    protected DocumentTypeImpl(String name, String publicId, String systemId, String internalSubset,
                               DocumentImpl doc) {
        this.publicName = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    public String getName() {
        return publicName;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.NodeMap getEntities() {
        // Created once on the first call and reused after that, so repeated calls return the same
        // map; getNotations follows the same pattern.
        if (entities == null) {
            entities = new NodeWrapper<>(this);
        }
        return entities;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.NodeMap getNotations() {
        if (notations == null) {
            notations = new NodeWrapper<>(this);
        }
        return notations;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getInternalSubset() {
        return internalSubset;
    }

    @Override
    public String getNodeName() {
        return getName();
    }

    @Override
    public byte getNodeType() {
        return 10;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.e.dom.Node cloneNode(boolean deep) {
        // Copies go through the owner document's createDocumentType, so the clone is a
        // nodes.DoctypeImpl rather than a DocumentTypeImpl.
        return getDocument().createDocumentType(this.publicName, this.publicId, this.systemId, this.internalSubset);
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.c.a.pd.e.text.StringBuilder result = new com.belvovio.comparison.internal.c.a.pd.e.text.StringBuilder();
        // Each id part is left out when null or empty, and the internal subset is never written.
        // Name html with no ids gives <!DOCTYPE html>; adding system id x.dtd gives <!DOCTYPE html
        // SYSTEM "x.dtd">.
        result.appendFormat("<!DOCTYPE {0}", publicName);
        if (!com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.isNullOrEmpty(publicId)) {
            result.appendFormat(" PUBLIC \"{0}\"", publicId);
        }
        if (!com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.isNullOrEmpty(systemId)) {
            result.appendFormat(" SYSTEM \"{0}\"", systemId);
        }
        result.append(">");
        return result.toString();
    }
}
