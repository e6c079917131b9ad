/*
 * Holds four side margins as doubles that start at zero. deepClone copies all four values into a
 * new instance, and hasNonZeroBounds reports whether any side differs from positive zero.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class Margins implements com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.DeepCloneable {
    private double left;
    private double right;
    private double top;
    private double bottom;
    private final static com.belvovio.comparison.internal.pdf.annotation2.engine.util.FontStyleSet SIDE_NAMES = new com.belvovio.comparison.internal.pdf.annotation2.engine.util.FontStyleSet
        (
                "Left", "Right", "Top", "Bottom");

    public Margins() {
    }

    /**
     * Takes the sides in left, bottom, right, top order, which differs from the order of the
     * fields and getters, so callers must match this order.
     */
    public Margins(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public final double getLeft() {
        return left;
    }

    public final void setLeft(double value) {
        left = value;
    }

    public final double getRight() {
        return right;
    }

    public final void setRight(double value) {
        right = value;
    }

    public final double getTop() {
        return top;
    }

    public final void setTop(double value) {
        top = value;
    }

    public final double getBottom() {
        return bottom;
    }

    public final void setBottom(double value) {
        bottom = value;
    }

    /**
     * Builds a fresh Margins through the setters, so later changes to the clone leave this
     * instance untouched.
     */
    @Override
    public Object deepClone() {
        Margins newCloneObject = new Margins();
        newCloneObject.setLeft(this.getLeft());
        newCloneObject.setRight(this.getRight());
        newCloneObject.setTop(this.getTop());
        newCloneObject.setBottom(this.getBottom());
        return newCloneObject;
    }

    // Compares raw bits, so a negative zero also counts as a set margin.
    boolean hasNonZeroBounds() {
        // NaN values also count as set; only positive zero, whose raw bits are 0, leaves a side
        // unset.
        return Double.doubleToRawLongBits(getLeft()) != 0 || Double.doubleToRawLongBits(getRight()) != 0 ||
                Double.doubleToRawLongBits(getTop()) != 0 || Double.doubleToRawLongBits(getBottom()) != 0;
    }
}
