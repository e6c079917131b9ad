/*
 * Immutable set of four integer margins.
 */
package com.belvovio.comparison.internal.shapes;

class Margins {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Margins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final int getRight() {
        return right;
    }

    public final int getBottom() {
        return bottom;
    }

    /**
     * Converts in left, top, right, bottom order, so new Margins(1, 2, 3, 4) gives {1.0, 2.0, 3.0,
     * 4.0}. A new array is built on each call.
     */
    public final double[] toArray() {
        double[] res = new double[4];
        res[0] = getLeft();
        res[1] = getTop();
        res[2] = getRight();
        res[3] = getBottom();
        return res;
    }
}
