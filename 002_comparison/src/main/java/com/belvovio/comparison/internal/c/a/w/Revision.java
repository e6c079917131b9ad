package com.belvovio.comparison.internal.c.a.w;

/**
 * Represents a single change in a document.
 */
public class Revision {

    private RevisionBase revisionBase;

    // Can be null for a style revision.
    private Node parentNode;
    // Can be null for a node revision.
    private Style parentStyle;

    private boolean inlineParent;
    private int revisionType;

    private RevisionCollection revisionCollection;

    Revision(int revType, RevisionBase revBase, Node parent, RevisionCollection revisionCollection) {
        this(revType, revBase, revisionCollection);

        parentNode = parent;
        // inlineParent is recorded here, but isInline still returns false for format-change
        // revisions.
        inlineParent = parent instanceof InlineNode;
    }

    Revision(int revType, RevisionBase revBase, Style parent, RevisionCollection revisionCollection) {
        // The style constructor ignores revType and always records a format change, so parentNode
        // stays null.
        this(3 /* RevisionType.FormatChange */, revBase, revisionCollection);
        parentStyle = parent;
    }

    private Revision(int revType, RevisionBase revBase, RevisionCollection revisionCollection) {
        this.revisionCollection = revisionCollection;
        revisionType = revType;
        revisionBase = revBase;
    }

    /**
     * Accept the revision and apply the change it depicts to the document contents.
     */
    public void accept() throws Exception {
        applyAction(true, new RevisionAction(true));
    }

    /**
     * Reject the revision without applying it to the document contents.
     */
    public void reject() throws Exception {
        applyAction(true, new RevisionAction(false));
    }

    /**
     * Accept or reject the revision depending on the actionAccept argument. The revision will be removed from the collection when collectionFlag is set.
     */
    final void applyAction(boolean collectionFlag, RevisionAction actionAccept) throws Exception {
        // This method can handle both revisions to node contents and to style formatting.

        if (parentNode != null) {
            // Revision changing node contents
            RevisionAcceptor.applyRevision(parentNode, actionAccept);
        } else {
            // Revision changing formatting of the style
            if (actionAccept.isAccept()) {
                // Accepting a style revision accepts the format revisions in both the run and the
                // paragraph properties.
                parentStyle.getRunProperties().acceptFormatRevision();
                parentStyle.getParagraphData().acceptFormatRevision();
            } else {
                // Rejecting a style revision removes attribute 10010 from both the run and the
                // paragraph properties.
                RunProperties runPr = parentStyle.getRunProperties();
                runPr.remove(10010);
                ParagraphData paraData = parentStyle.getParagraphData();
                paraData.remove(10010);
            }
        }

        // The revision leaves the collection only after the action finishes, so an exception
        // thrown above keeps it in place.
        if (collectionFlag)
            revisionCollection.removeRevision(this);
    }

    /**
     * Gets the author of the revision.
     */
    public String getAuthor() {
        return revisionBase.getAuthor();
    }

    /**
     * Gets the base revision information from the lower layer (RevisionBase).
     */
    final com.belvovio.comparison.internal.c.a.w.internal.RevisionStyleInfo getBaseRevisionInfo() {
        return revisionBase.getRevisionInfo();
    }

    /**
     * Gets the type of the revision.
     */
    public int getRevisionType() {
        return revisionType;
    }

    /**
     * Gets the parent node of the revision.
     */
    public Node getParentNode() {
        if (parentNode == null) {
            throw new IllegalStateException("Can not access ParentNode for a style revision. Use ParentStyle instead.");
        }

        return parentNode;
    }

    /**
     * Gets the parent style of the revision.
     */
    public Style getParentStyle() {
        if (parentStyle == null) {
            throw new IllegalStateException("Can not access ParentStyle for a node revision. Use ParentNode instead.");
        }

        return parentStyle;
    }

    /**
     * Gets a value indicating to which revision group the revision belongs.
     */
    public RevisionGroup getGroup() {
        // Format-change revisions never belong to a group, so callers must handle null.
        if (revisionType == 3 /* RevisionType.FormatChange */) {
            return null;
        }

        return revisionCollection.getGroupByRevision(this);
    }

    final boolean isInline() {
        return revisionType != 3 /* RevisionType.FormatChange */ && inlineParent;
    }
}
