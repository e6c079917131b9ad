/*
 * Represents a document fragment: a parentless node that holds children for its owner document and
 * reports the fixed name "#document-fragment" and node type 11, the DOM code for fragments. Deep
 * cloning and content writing both walk its children in order, and an owner MessageItem can be
 * stored and read back.
 */
package com.belvovio.comparison.internal.xml.dom.writer;

public class DocumentFragmentNode extends DomNode implements ValueSink {

    private MessageItem owner;

    /**
     * Initializes a new document fragment.
     * @param ownerDocument The owner document.
     */
    protected DocumentFragmentNode(AnnotationPageMerger ownerDocument) {
        super(ownerDocument);


    }

    @Override
    public MessageItem getOwner() {
        return owner;
    }

    @Override
    public void setOwner(MessageItem owner) {
        this.owner = owner;

    }

    @Override
    public String getLocalName() {
        return "#document-fragment";
    }

    @Override
    public String getName() {
        return "#document-fragment";
    }

    @Override
    public int getNodeType() {
        return 11;
    }

    /**
     * Gets the owner document.
     * @return The owner document.
     */
    @Override
    public AnnotationPageMerger getOwnerDocument() {
        return super.getOwnerDocument();
    }

    /**
     * A fragment is always a root, so it has no parent and its level is 0.
     */
    @Override
    public DomNode getParent() {
        return null;
    }

    @Override
    int getLevel() {
        return 0;
    }


    @Override
    public DomNode cloneNode(boolean deep) {
        // A deep clone appends a deep clone of each child in sibling order; a shallow clone is an
        // empty fragment of the same owner document.
        if (deep) {
            DocumentFragmentNode result = new DocumentFragmentNode(getOwnerDocument());
            DomNode currentAppended = getFirstChild();
            while (currentAppended != null) {
                result.appendChild(currentAppended.cloneNode(true));
                currentAppended = currentAppended.getNextSibling();
            }

            return result;
        }

        return new DocumentFragmentNode(getOwnerDocument());
    }


    @Override
    public void writeContentTo(XmlWriter sink) {
        // Writes each child in index order; the fragment adds no markup of its own.
        for (int i = 0; i < getChildNodes().getCount(); i++) {
            final DomNode childNode = getChildNodes().item(i);
            childNode.writeContentTo(sink);
        }
    }
}
