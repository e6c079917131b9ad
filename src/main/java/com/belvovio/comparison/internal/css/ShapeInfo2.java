/*
 * Holds a kind, a block node, a ratio and a parent node for a shape. The parent node starts as the
 * same block as node and can be replaced through setParentNode, while kind, node and ratio stay
 * fixed after construction.
 */
package com.belvovio.comparison.internal.css;

final class ShapeInfo2 {
    private int kind;
    private BlockNode2 node;
    private BlockNode2 parentNode;
    private double ratio;

    ShapeInfo2(int kind, BlockNode2 node, double ratio, double extra) {
        this.kind = kind;
        this.node = node;
        this.parentNode = node;
        this.ratio = ratio;
    }

    final int getKind() {
        return kind;
    }

    final BlockNode2 getNode() {
        return node;
    }

    final BlockNode2 getParentNode() {
        return parentNode;
    }

    final void setParentNode(BlockNode2 parentNode) {
        this.parentNode = parentNode;
    }

    final double getRatio() {
        return ratio;
    }

}
