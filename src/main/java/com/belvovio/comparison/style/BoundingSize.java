/*
 * Holds a width and height for shape and cell items as plain fields, with getters marked as
 * comparison attributes and setters marked with enabled set to false; both start at zero until
 * set.
 */
package com.belvovio.comparison.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.render.model.style.BoundingSizeItem;

/**
 * Height and Width properties for Shape and Cell items
 */
public class BoundingSize implements BoundingSizeItem {

    private double width;
    private double height;

    @ComparisonAttribute("Width")
    public final double getWidth() {
        return this.width;
    }

    @Override
    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(double value) {
        this.width = value;
    }

    @ComparisonAttribute("Height")
    public final double getHeight() {
        return this.height;
    }

    @Override
    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(double value) {
        this.height = value;
    }
}
