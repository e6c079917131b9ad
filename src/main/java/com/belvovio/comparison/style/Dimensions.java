package com.belvovio.comparison.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.render.model.style.DimensionsItem;

/**
 * Basic size settings
 */
public class Dimensions implements DimensionsItem {
    /**
     * The width
     */
    private double width;
    /**
     * The height
     */
    private double height;
    /**
     * Initializes a new instance of this class.
     *
     * @param width the width
     * @param height the height
     */
    public Dimensions(double width, double height) {
        // Goes through the setters, which store values unchecked: zero, negative and NaN sizes are
        // kept as given.
        setWidth(width);
        setHeight(height);
    }

    /**
     * Gets the width
     */
    @Override
    @ComparisonAttribute("Width")
    public final double getWidth() {
        return this.width;
    }
    /**
     * Sets the width
     */
    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(double value) {
        this.width = value;
    }
    /**
     * Gets the height
     */
    @Override
    @ComparisonAttribute("Height")
    public final double getHeight() {
        return this.height;
    }
    /**
     * Sets the height
     */
    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(double value) {
        this.height = value;
    }
}
