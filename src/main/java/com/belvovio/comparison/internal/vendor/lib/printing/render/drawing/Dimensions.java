package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;

/**
 * The Dimensions.
 */
public class Dimensions {
    private double width;
    private double height;

    Dimensions(Dimensions dimensions) {
        // A null source throws rather than yielding zero size. Callers such as DrawingOptions must
        // check for null first.
        if (dimensions == null) {
            throw new ArgumentNullException2("size");
        }

        // Both setters only store values, so setting height before width does not change the
        // result.
        this.setHeight(dimensions.getHeight());
        this.setWidth(dimensions.getWidth());
    }

    /**
     * @return The width.
     */
    final double getWidth() {
        return this.width;
    }

    /**
     * @param width The width.
     */
    private void setWidth(double width) {
        this.width = width;
    }

    /**
     * @return The height.
     */
    final double getHeight() {
        return this.height;
    }

    /**
     * @param height The height.
     */
    private void setHeight(double height) {
        this.height = height;
    }
}
