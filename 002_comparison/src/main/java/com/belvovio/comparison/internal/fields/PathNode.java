/*
 * Tree node that adds its own local cost and a numeric amount to the cost, timing and children
 * kept by TreeNode.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.CellAnchor;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;

class PathNode extends TreeNode {
    /**
     * Separate from TreeNode's private cost; getCost and getLocalCost return different objects.
     */
    private CellAnchor cost = new CellAnchor();
    private double amount;

    public CellAnchor getLocalCost() {
        return cost;
    }

    /**
     * Writes into the existing field instead of replacing it, so a reference from getLocalCost
     * stays current.
     */
    public void copyLocalCostInto(CellAnchor value) {
        value.cloneTo(cost);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public PathNode(CellAnchor cost, Coordinate timing, CellAnchor localCost, double value) {
        copyCostInto(cost.cloneValue());
        copyTimingInto(timing.cloneValue());
        copyLocalCostInto(localCost.cloneValue());
        setAmount(value);
    }

    public PathNode() {

    }

    /**
     * True if neither this node nor any of its children has a positive amount.
     */
    public boolean isNonPositiveTree() {
        // Only direct children are checked, each cast to PathNode, so a child of another type
        // throws ClassCastException.
        for (TreeNode child : getChildren()) {
            if (((PathNode) child).getAmount() > 0) {
                return false;
            }
        }
        return getAmount() <= 0.0d;
    }
}
