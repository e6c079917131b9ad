/*
 * Holds the layout options for a bounding rectangle: fit and lock flags, four margins, spacing, a
 * start point, an end point and the bounds. The constructor derives all three geometry objects
 * from the rectangle passed in. Flags and numbers start at Java defaults of false and 0.
 */
package com.belvovio.comparison.internal.shapes;

class LayoutSettings {
    private boolean autoFit;
    private boolean locked;

    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    private double spacing;

    /**
     * These initializers run first, but the only constructor replaces all three objects.
     */
    private LayoutPoint startPoint = new LayoutPoint();
    private LayoutPoint endPoint = new LayoutPoint();
    private LayoutRect bounds = new LayoutRect();

    public final boolean getAutoFit() {
        return autoFit;
    }

    public final void setAutoFit(boolean value) {
        autoFit = value;
    }

    public final boolean getLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    public final double getMarginLeft() {
        return marginLeft;
    }

    public final void setMarginLeft(double value) {
        marginLeft = value;
    }

    public final double getMarginRight() {
        return marginRight;
    }

    public final void setMarginRight(double value) {
        marginRight = value;
    }

    public final double getMarginTop() {
        return marginTop;
    }

    public final void setMarginTop(double value) {
        marginTop = value;
    }

    public final double getMarginBottom() {
        return marginBottom;
    }

    public final void setMarginBottom(double value) {
        marginBottom = value;
    }

    public final double getSpacing() {
        return spacing;
    }

    public final void setSpacing(double value) {
        spacing = value;
    }

    /**
     * Returns the stored object itself, so changes made through it affect these settings. It is
     * not linked to bounds after construction.
     */
    public final LayoutPoint getStartPoint() {
        return startPoint;
    }

    /// returns the end point
    public final LayoutPoint getEndPoint() {
        return endPoint;
    }

    /// returns the bounding rectangle
    public final LayoutRect getBounds() {
        return bounds;
    }

    /// creates an instance of LayoutSettings corresponding to the specified bounding rectangle
    /// @param bounds The bounding rectangle
    public LayoutSettings(LayoutRect bounds) {
        // The top-left corner becomes the start point and the bottom-right corner the end point.
        // Example: left 10, top 20, right 110, bottom 70 give start (10,20) and end (110,70).
        startPoint = new LayoutPoint(bounds.getLeft(), bounds.getTop());
        endPoint = new LayoutPoint(bounds.getRight(), bounds.getBottom());
        // The bounds are rebuilt from the two points, so the stored rectangle is a separate object
        // from the caller's and later changes to it are not seen here.
        this.bounds = new LayoutRect(startPoint.toPoint(), endPoint.toPoint());
    }
}
