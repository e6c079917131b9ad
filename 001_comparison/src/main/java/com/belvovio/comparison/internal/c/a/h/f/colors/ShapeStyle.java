/*
 * Holds shape styling data: layout bounds, two DocumentStyles limits, two anchor points, a limit
 * flag and a scale. The bounds object is created once and later bounds are copied into it, so its
 * reference never changes. Both limits must be non-null, and only the second constructor sets the
 * scale and the limit flag.
 */
package com.belvovio.comparison.internal.c.a.h.f.colors;

import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.drawing.AnchorPoint;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.drawing.LayoutBounds;

public class ShapeStyle extends LayerSet
{
    private LayoutBounds parent;

    private DocumentStyles minValue;

    private DocumentStyles maxValue;

    private AnchorPoint firstAnchor;

    private AnchorPoint secondAnchor;

    private boolean hasLimit;

    private double scale;

    public ShapeStyle(final LayoutBounds layoutBounds, final DocumentStyles minValue, final DocumentStyles maxValue){
        super(3);
        // parent must exist before setParent runs, because setParent writes into it through copyTo
        // instead of replacing it.
        parent = LayoutBounds.EMPTY.copy();
        // The anchors start as copies of AnchorPoint.EMPTY, and their getters return these held
        // objects.
        firstAnchor = AnchorPoint.EMPTY.copy();
        secondAnchor = AnchorPoint.EMPTY.copy();
        this.setParent(layoutBounds.copy());
        this.setMinValue(minValue);
        this.setMaxValue(maxValue);
    }

    public ShapeStyle(final LayoutBounds layoutBounds, final double n, final boolean b){
        // Both limits default to DocumentStyles.DEFAULT; under the first constructor, scale and
        // the limit flag stay 0.0 and false.
        this(layoutBounds.copy(), DocumentStyles.DEFAULT, DocumentStyles.DEFAULT);
        scale = n;
        hasLimit = b;
    }

    public LayoutBounds getParent() {
        return parent;
    }

    // Copies the given bounds into the held instance
    public void setParent(final LayoutBounds layoutBounds) {
        layoutBounds.copyTo(parent);
    }

    public DocumentStyles getMinValue() {
        return minValue;
    }

    public void setMinValue(final DocumentStyles minValue) {
        // The constructor goes through these setters, so a null limit also fails construction.
        if (minValue == null) {
            throw new ArgumentNullException2("value");
        }
        this.minValue = minValue;
    }

    public DocumentStyles getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(final DocumentStyles maxValue) {
        if (maxValue == null) {
            throw new ArgumentNullException2("value");
        }
        this.maxValue = maxValue;
    }

    public boolean isLimited() {
        return hasLimit;
    }

    public double getScale() {
        return scale;
    }

    public AnchorPoint getFirstAnchor() {
        return firstAnchor;
    }

    public AnchorPoint getSecondAnchor() {
        return secondAnchor;
    }
}
