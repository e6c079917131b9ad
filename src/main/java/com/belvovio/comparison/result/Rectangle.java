package com.belvovio.comparison.result;

import java.util.Objects;

/**
 * Represents a rectangle.
 */
public final class Rectangle {

    // rectangle height
    private double height;

    // rectangle width
    private double width;

    // rectangle X
    private double x;

    // rectangle Y
    private double y;

    /**
     * Construct of rectangle
     */
    public Rectangle() {
    }

    /**
     * Copy construct of rectangle
     */
    public Rectangle(Rectangle other) {
        // Fields are read directly from other, so a null argument throws NullPointerException.
        this.height = other.height;
        this.width = other.width;
        this.x = other.x;
        this.y = other.y;
    }

    /**
     * Construct of rectangle
     */
    public Rectangle(double x, double y, double width, double height) {
        // Parameter order is x, y, width, height, which differs from the field declaration order.
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    /**
     * Get height
     *
     * @return height
     */
    public double getHeight() {
        return height;
    }

    /**
     * Set height
     *
     * @param height height
     */
    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Get width
     *
     * @return width
     */
    public double getWidth() {
        return width;
    }

    /**
     * Set width
     *
     * @param width width
     */
    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * Get X
     *
     * @return X
     */
    public double getX() {
        return x;
    }

    /**
     * Set X
     *
     * @param x X
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Get Y
     *
     * @return Y
     */
    public double getY() {
        return y;
    }

    /**
     * Set Y
     *
     * @param y Y
     */
    public void setY(double y) {
        this.y = y;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Rectangle rectangle = (Rectangle) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the boxing used by Objects.hash, so equal rectangles always share a hash code.
        return Double.compare(rectangle.height, height) == 0 && Double.compare(rectangle.width, width) == 0 && Double.compare(rectangle.x, x) == 0 && Double.compare(rectangle.y, y) == 0;
    }

    @Override
    public int hashCode() {
        // The class is mutable, so changing a rectangle held in a hash-based collection makes it
        // unreachable there.
        return Objects.hash(height, width, x, y);
    }

    @Override
    public String toString() {
        return "Rectangle{" +
                "Height=" + height +
                ", Width=" + width +
                ", X=" + x +
                ", Y=" + y +
                '}';
    }
}
