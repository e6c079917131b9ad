/*
 * Walks only the siblings of its starting node, never children or parents, returning each node
 * that the inherited accept test marks with 1. The skipSelf flag says whether the current node is
 * tested before moving. nextNode always clears it and previousNode always sets it. So reversing
 * direction first re-tests the node last returned.
 */
package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.base.util.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.NodeFilter;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.SiblingIterator;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Node iterator which can optionally skip an element.
 */
public class SkipSelfNodeIterator extends NodeIteratorBase implements SiblingIterator, ArtifactOwner {
    private Node current;
    private boolean skipSelf;

    /**
     * Creates a new SkipSelfNodeIterator.
     */
    public SkipSelfNodeIterator(Node root, long whatToShow, NodeFilter filter, boolean skipSelf) {
        super(root, whatToShow, filter);
        this.current = root;
        this.skipSelf = skipSelf;
    }

    /**
     * Gets the next node, that should be shown to the user.
     */
    public Node nextNode() {
        Node node = current;
        // When the flag is set, the first pass tests current itself instead of moving to the next
        // sibling.
        boolean ignoreRootFirst = skipSelf;

        do {
            if (!ignoreRootFirst) {
                node = node.getNextSibling();

                if (node == null) {
                    return null;
                }
            } else {
                ignoreRootFirst = false;
            }
        } while (1 != this.accept(node));

        // Example: siblings A, B, C, starting at A with skipSelf set and all accepted: nextNode
        // gives A, then B; previousNode then gives B, then A.
        current = node;
        skipSelf = ignoreRootFirst;
        return node;
    }

    /**
     * Gets the previous node, that should be shown to the user.
     */
    public Node previousNode() {
        Node node = current;
        // Here the flag works the other way round: when it is clear, the first pass tests current
        // without moving.
        boolean ignoreRootFirst = skipSelf;

        do {
            if (ignoreRootFirst) {
                node = node.getPreviousSibling();

                if (node == null) {
                    return null;
                }
            } else {
                ignoreRootFirst = true;
            }
        } while (1 != this.accept(node));

        current = node;
        skipSelf = ignoreRootFirst;
        return node;
    }

    /**
     * Drops the position on dispose before the base class clears the root and the filter.
     */
    @Override
    protected void clearState(boolean disposing) {
        if (disposing) {
            current = null;
        }

        super.clearState(disposing);
    }
}
