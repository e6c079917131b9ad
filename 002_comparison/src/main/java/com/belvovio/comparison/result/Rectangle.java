package com.belvovio.comparison.result;

import java.util.Objects;

/**
 * Represents rectangle.
 */
public final class Rectangle
{

    /**
     * Fields are plain mutable doubles. Changing one after the instance is placed in a hash-based
     * collection breaks lookup, because the hash is computed from all four.
     */
    private double height;
    private double width;
    private double positionX;
    private double positionY;

    /**
     * Initializes a new instance of the {@link Rectangle} class.
     */
    public Rectangle()
    {

    }

    /**
     * Initializes a new instance of the {@link Rectangle} class.
     *
     * @param rectangle The rectangle.
     */
    public Rectangle(Rectangle rectangle)
    {
        // Copies field by field, so later changes to either instance do not affect the other. A
        // null argument throws NullPointerException.
        height = rectangle.height;
        width = rectangle.width;
        positionX = rectangle.positionX;
        positionY = rectangle.positionY;
    }

    /**
     * Initializes a new instance of the {@link Rectangle} class.
     *
     * @param x      The x position
     * @param y      The y position
     * @param width  The width
     * @param height The height
     */
    public Rectangle(double x, double y, double width, double height)
    {

        // Argument order is x, y, width, height. Note that this differs from the field declaration
        // order.
        this.setX(x);
        this.setY(y);
        this.setWidth(width);
        this.setHeight(height);
    }

    /**
     * Gets the height.
     *
     * @return Returns the height.
     */
    public double getHeight()
    {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param height The height.
     */
    public void setHeight(double height)
    {
        this.height = height;
    }

    /**
     * Gets the width.
     *
     * @return Returns the width.
     */
    public double getWidth()
    {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param width The width.
     */
    public void setWidth(double width)
    {
        this.width = width;
    }

    /**
     * Gets the x position of the rectangle.
     *
     * @return The X.
     */
    public double getX()
    {
        return positionX;
    }

    /**
     * Sets the x position of the rectangle.
     *
     * @param x The X.
     */
    public void setX(double x)
    {
        this.positionX = x;
    }

    /**
     * Gets the y position of the rectangle.
     *
     * @return The Y.
     */
    public double getY()
    {
        return positionY;
    }

    /**
     * Sets the y position of the rectangle.
     *
     * @param y The Y.
     */
    public void setY(double y)
    {
        this.positionY = y;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rectangle rectangle = (Rectangle) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the boxed Double hashing in hashCode, so equal rectangles always hash alike.
        return Double.compare(rectangle.height, height) == 0 &&
                Double.compare(rectangle.width, width) == 0 &&
                Double.compare(rectangle.positionX, positionX) == 0 &&
                Double.compare(rectangle.positionY, positionY) == 0;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(height, width, positionX, positionY);
    }

    @Override
    public String toString()
    {
        return "Rectangle{" +
                "Height=" + height +
                ", Width=" + width +
                ", X=" + positionX +
                ", Y=" + positionY +
                '}';
    }
}
