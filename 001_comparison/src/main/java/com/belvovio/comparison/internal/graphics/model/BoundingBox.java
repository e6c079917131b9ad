package com.belvovio.comparison.internal.graphics.model;

/**
 * Represents object bounding box.
 **/
public class BoundingBox extends GraphicsObject {
    /**
     * The edges are stored as given; no ordering such as left <= right is enforced.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    /**
     * Initializes a new instance of the BoundingBox class.
     *
     * @param left   The left.
     * @param top    The top.
     * @param right  The right.
     * @param bottom The bottom.
     **/
    public BoundingBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Object copy() {
        BoundingBox boundingBox = new BoundingBox(left, top, right, bottom);
        // The copy gets the same edges and a cloned state.
        boundingBox.setState((StreamSource2) getState().cloneState());
        return boundingBox;
    }
}
