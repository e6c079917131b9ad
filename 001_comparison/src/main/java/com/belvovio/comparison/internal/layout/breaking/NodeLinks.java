/*
 * Position node that adds to LinkedPosition an owning LayoutOwner fixed at construction, plus an
 * optional owner link and parent link attached later through setters. hasLinks and hasOwnerLink
 * let callers test which links are present.
 */
package com.belvovio.comparison.internal.layout.breaking;

public class NodeLinks extends com.belvovio.comparison.internal.core.engine.document.layout.layout2.LinkedPosition {
    /**
     * parentIndex, nextNode and isMarker go to LinkedPosition; only the owner is kept here, and no
     * setter replaces it.
     */
    public NodeLinks(int parentIndex, LayoutOwner owner, com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition nextNode, boolean isMarker) {
        super(parentIndex, nextNode, isMarker);

        this.ownerNode = owner;
    }

    public com.belvovio.comparison.internal.core.engine.document.layout.layout2.ParentLink getParentLink() {
        return parentLink;
    }

    public void setParentLink(com.belvovio.comparison.internal.core.engine.document.layout.layout2.ParentLink parentLink) {
        this.parentLink = parentLink;
    }

    public LayoutOwner getOwnerNode() {
        return ownerNode;
    }

    public com.belvovio.comparison.internal.core.engine.document.layout.layout2.OwnerLink getOwnerLink() {
        return ownerLink;
    }

    public void setOwnerLink(com.belvovio.comparison.internal.core.engine.document.layout.layout2.OwnerLink ownerLink) {
        this.ownerLink = ownerLink;
    }

    /**
     * True when at least one of the two links is attached; both start null.
     */
    public boolean hasLinks() {
        return ownerLink != null || parentLink != null;
    }

    public boolean hasOwnerLink() {
        return ownerLink != null;
    }

    private com.belvovio.comparison.internal.core.engine.document.layout.layout2.OwnerLink ownerLink = null;
    private com.belvovio.comparison.internal.core.engine.document.layout.layout2.ParentLink parentLink = null;
    private LayoutOwner ownerNode = null;
}
