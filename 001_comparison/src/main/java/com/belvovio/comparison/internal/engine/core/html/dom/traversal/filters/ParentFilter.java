package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.dom.Node2;

/**
 * Accepts only nodes whose parent is the given node; rejects all others.
 */
public class ParentFilter extends LayoutRenderer {

    private Node2 parent;

    public ParentFilter(Node2 parent) {
        this.parent = parent;
    }

    @Override
    public short acceptNode(Node2 node) {
        if (node.getParentNode() == parent) {
            return 1;
        }
        return 2;
    }

}
