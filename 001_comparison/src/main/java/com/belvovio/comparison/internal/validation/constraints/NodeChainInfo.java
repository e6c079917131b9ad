/*
 * Records, for a node, the topmost node of its parent chain along with its emptiness, validity and
 * strictness. All of these are computed once in the constructor and only read afterward.
 */
package com.belvovio.comparison.internal.validation.constraints;

public class NodeChainInfo {
    private CellsLoadOptions root;
    private CellsLoadOptions origin;
    private boolean empty;
    private boolean strict;
    private boolean valid;

    public final CellsLoadOptions getRoot() {
        return this.root;
    }

    public final CellsLoadOptions getOrigin() {
        return this.origin;
    }

    public final boolean isEmpty() {
        return this.empty;
    }

    public final boolean isStrict() {
        return this.strict;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public NodeChainInfo(CellsLoadOptions linkNode, boolean strict) {
        this.strict = strict;
        // Emptiness and validity are taken from the starting node, not from the root found below.
        this.empty = LinkNode.isEmpty(linkNode);
        this.origin = linkNode;
        this.root = linkNode;
        // Walk up to the topmost node of the chain.
        while (this.root.getParent() != null) {
            // The loop ends only at a node whose parent is null.
            this.root = (CellsLoadOptions) ((CellsLoadOptions) this.root.getParent());
        }
        this.valid = LinkNode.isValid(this.origin);
    }
}
