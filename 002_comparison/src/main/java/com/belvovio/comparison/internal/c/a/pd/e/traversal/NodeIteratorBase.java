package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.base.util.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.NodeFilter;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.NodeIterator;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Disposable adapter that offers helper methods for all node iterators.
 */
abstract class NodeIteratorBase implements NodeIterator, ArtifactOwner {
    private Node root;
    private long typeMask;
    private NodeFilter filter;

    public NodeIteratorBase(Node root, long whatToShow, NodeFilter filter) {
        this.root = root;
        this.typeMask = whatToShow;
        this.filter = filter;
    }

    /**
     * Gets the iterators root node.
     * The node on which the iterator was triggered.
     */
    public Node getRoot() {
        return root;
    }

    /**
     * Tests a node against the type mask and, if present, the filter.
     */
    public short accept(Node node) {
        // The shift count comes from the node type minus one. The literal 1 is an int, so the
        // shift happens in 32 bits before widening to long.
        long mask = 1 << CssUtils.convertTo(Byte.valueOf((byte)(node.getNodeType() - 1)), 6);

        // Types outside the mask return 3 without consulting the filter.
        if ((mask & this.typeMask) == 0L) {
            return 3;
        }

        if (this.filter == null) {
            return 1;
        }

        return this.filter.matches(node);
    }

    public void dispose() {
        clearState(true);
    }

    /**
     * Disposal drops root and filter, after which getRoot returns null and accept no longer
     * applies the filter.
     */
    protected void clearState(boolean disposing) {
        if (disposing) {
            this.root = null;
            this.filter = null;
        }
    }
}
