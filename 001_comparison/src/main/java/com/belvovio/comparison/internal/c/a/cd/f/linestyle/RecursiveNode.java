package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * A node that holds a list of child nodes.
 */
public class RecursiveNode {
    /**
     * Initializes a new instance of the RecursiveNode class.
     */
    public RecursiveNode() {
        // Created up front and never reassigned, so a node always has a list, empty for a leaf.
        this.children = new ItemList<RecursiveNode>();
    }

    /**
     * A list of child nodes.
     */
    private ItemList<RecursiveNode> children;
}
