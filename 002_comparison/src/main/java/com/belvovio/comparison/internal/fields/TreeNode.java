/*
 * Base tree node holding a cost, a timing value and a list of children, shared by subclasses.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.lang.CellAnchor;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;

/**
 * Base class for tree nodes.
 */
abstract class TreeNode {
    /**
     * Cost and timing are fixed instances; the copy methods write into them, so references taken
     * from the getters stay current.
     */
    private CellAnchor cost = new CellAnchor();
    private Coordinate timing = new Coordinate();
    /**
     * Returned directly, so changes made through getChildren affect this node.
     */
    private NodeLookup<TreeNode> children = new ObjectList<TreeNode>();

    public CellAnchor getCost() {
        return cost;
    }

    public void copyCostInto(CellAnchor value) {
        value.cloneTo(cost);
    }

    public Coordinate getTiming() {
        return timing;
    }

    public void copyTimingInto(Coordinate value) {
        value.cloneTo(timing);
    }

    public NodeLookup<TreeNode> getChildren() {
        return children;
    }
}
