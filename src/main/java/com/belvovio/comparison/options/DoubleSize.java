package com.belvovio.comparison.options;

import java.util.Objects;

/**
 * Represents two double values - height and width. Both the double values are related to one specific entity (like a document, file etc.)
 */
public final class DoubleSize {
    /**
     * Height comes before width here and in the two-argument constructor, so arguments are passed
     * as (height, width).
     */
    private double height;
    private double width;

    /**
     * Inits default instance. Sets height and width both as 0.
     */
    public DoubleSize() {
    }

    /**
     * Sets the height and width.
     *
     * @param height Value for height.
     * @param width  Value for width.
     */
    public DoubleSize(double height, double width) {
        setHeight(height);
        setWidth(width);
    }

    /**
     * Initializes the new instance of the {@link DoubleSize} class.
     *
     * @param value The double size.
     */
    public DoubleSize(DoubleSize value) {
        // A null value throws NullPointerException.
        setHeight(value.height);
        setWidth(value.width);
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    public double getHeight() {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param height The new height.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Gets the width.
     *
     * @return Width value.
     */
    public double getWidth() {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param width The new width.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final DoubleSize that = (DoubleSize) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This agrees
        // with the boxed Double hashes that Objects.hash uses.
        return Double.compare(that.height, height) == 0 &&
                Double.compare(that.width, width) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(height, width);
    }
}
