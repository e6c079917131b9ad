package com.belvovio.comparison.internal.fields;

class LineNode extends TreeNode {
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public LineNode() {
    }

    /**
     * True if neither this node nor any of its children has a positive value.
     */
    public boolean isNonPositiveTree() {
        for (TreeNode child : getChildren()) {
            if (((LineNode) child).getValue() > 0) {
                return false;
            }
        }
        return getValue() <= 0.0d;
    }
}
