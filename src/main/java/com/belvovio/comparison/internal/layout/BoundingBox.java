/*
 * Holds a mutable box's four float edges and a next link for chaining boxes. Setters exist only
 * for left, bottom and right.
 */
package com.belvovio.comparison.internal.layout;

/**
 * Bounding box
 */
public final class BoundingBox {
    public float bottom;
    public float left;
    public float right;
    public float top;
    public BoundingBox next;

    public final void setLeft(float value) {
        this.left = value;
    }

    public final void setBottom(float value) {
        this.bottom = value;
    }

    public final void setRight(float value) {
        this.right = value;
    }
}
