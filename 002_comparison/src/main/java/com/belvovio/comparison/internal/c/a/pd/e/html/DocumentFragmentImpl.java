/*
 * Represents a document fragment node tied to an owning DocumentImpl. It takes its node name from
 * that document's interned names and reports node type 11.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

public class DocumentFragmentImpl extends ContainerNode implements com.belvovio.comparison.internal.c.a.pd.e.dom.DocumentFragment {

    public DocumentFragmentImpl(DocumentImpl document) {
        super(document);
    }

    @Override
    public String getNodeName() {
        return getDocument().documentFragmentName;
    }

    @Override
    public byte getNodeType() {
        return 11;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.e.dom.Node cloneNode(boolean deep) {
        // Returns a new fragment made by the owner document's createDocumentFragment; deep is not
        // read here.
        return getDocument().createDocumentFragment();
    }
}
