/*
 * A mutable height and width pair with a copy constructor and value equality; the no-argument
 * constructor leaves both at 0.0. The two-argument constructor takes height first, then width.
 */
package com.belvovio.comparison.options;

import java.util.Objects;

public final class PageSize {
    private double height;
    private double width;

    public PageSize() {
    }

    public PageSize(double height, double width) {
        setHeight(height);
        setWidth(width);
    }

    /**
     * Copies both fields directly; a null argument throws NullPointerException.
     */
    public PageSize(PageSize pageSize) {
        this.height = pageSize.height;
        this.width = pageSize.width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double mHeight) {
        this.height = mHeight;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double mWidth) {
        this.width = mWidth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PageSize pageSize = (PageSize) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how Objects.hash hashes the boxed values.
        return Double.compare(pageSize.height, height) == 0 &&
                Double.compare(pageSize.width, width) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(height, width);
    }
}
