/*
 * Copies height and width from a source object once, at construction, into plain fields exposed
 * through getters marked as comparison attributes; later setter calls change only this copy, not
 * the source.
 */
package com.belvovio.comparison.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.render.model.style.ShapeDimensionsItem;
import com.belvovio.comparison.internal.pdf.eR;

/**
 * Height and width taken from a source size
 */
public class ShapeDimensions implements ShapeDimensionsItem {

    private double height;
    private double width;

    /**
     * A null source throws NullPointerException at the first read; height is read before width.
     */
    public ShapeDimensions(eR source) {
        setHeight(source.getHeight());
        setWidth(source.getWidth());
    }

    @ComparisonAttribute("Height")
    public final double getHeight() {
        return this.height;
    }

    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(double value) {
        this.height = value;
    }

    @ComparisonAttribute("Width")
    public final double getWidth() {
        return this.width;
    }

    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(double value) {
        this.width = value;
    }
}
