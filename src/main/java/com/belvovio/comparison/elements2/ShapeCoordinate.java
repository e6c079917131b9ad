package com.belvovio.comparison.elements2;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.TransformAccessor;

import java.util.Objects;

/**
 * The comparison shape coordinate
 */
public class ShapeCoordinate implements TransformAccessor
{
    /**
     * All four fields are mutable and used by equals and hashCode. Changing one while the object
     * is in a hash-based collection breaks lookup.
     */
    private double height;
    private double width;
    private double pinX;
    private double pinY;

    /**
     * The comparison shape coordinate
     *
     * @param height Height
     * @param width  Width
     * @param pinX   X coordinate
     * @param pinY   Y coordinate
     */
    public ShapeCoordinate(double height, double width, double pinX, double pinY)
    {
        this.height = height;
        this.width = width;
        this.pinX = pinX;
        this.pinY = pinY;
    }

    /**
     * Shape's height
     *
     * @return Height of the shape.
     */
    @ComparisonAttribute("Height")
    public double getHeight()
    {
        return this.height;
    }

    /**
     * Shape's height
     *
     * @param value Height of the shape.
     */
    @ComparisonAttribute(value = "Height", enabled = false)
    public void setHeight(double value)
    {
        // The setter carries the same attribute name with enabled = false. Only the getter's
        // attribute is enabled.
        this.height = value;
    }

    /**
     * Shape's width
     *
     * @return Width of the shape.
     */
    @ComparisonAttribute("Width")
    public double getWidth()
    {
        return this.width;
    }

    /**
     * Shape's width
     *
     * @param value Width of the shape.
     */
    @ComparisonAttribute(value = "Width", enabled = false)
    public void setWidth(double value)
    {
        this.width = value;
    }

    /**
     * Shape's PinX
     *
     * @return X coordinate of the shape
     */
    @Override
    @ComparisonAttribute("PinX")
    public double getPinX()
    {
        return this.pinX;
    }

    /**
     * Shape's PinX
     *
     * @param value X coordinate of the shape
     */
    @ComparisonAttribute(value = "PinX", enabled = false)
    public void setPinX(double value)
    {
        this.pinX = value;
    }

    /**
     * Shape's PinY
     *
     * @return Y coordinate
     */
    @Override
    @ComparisonAttribute("PinY")
    public double getPinY()
    {
        return this.pinY;
    }

    /**
     * Shape's PinY
     *
     * @param value Y coordinate
     */
    @ComparisonAttribute(value = "PinY", enabled = false)
    public void setPinY(double value)
    {
        this.pinY = value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || this.getClass() != o.getClass())
        {
            return false;
        }

        ShapeCoordinate that = (ShapeCoordinate) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the hash below.
        if (Double.compare(that.height, height) != 0)
        {
            return false;
        }
        if (Double.compare(that.width, width) != 0)
        {
            return false;
        }
        if (Double.compare(that.pinX, pinX) != 0)
        {
            return false;
        }
        return Double.compare(that.pinY, pinY) == 0;
    }

    @Override
    public int hashCode()
    {
        // Equal objects hash alike because Double.hashCode follows the same rules as
        // Double.compare.
        return Objects.hash(height, width, pinX, pinY);
    }

    /**
     * Returns string represented ComparisonObject
     *
     * @param shapeCoordinate The shape coordinate instance
     * @return String representation
     */
    @ComparisonAttribute(value = "", verbose = true)
    public static String describe(ShapeCoordinate shapeCoordinate)
    {
        // Null input returns null rather than a "null" text.
        if (shapeCoordinate == null)
        {
            return null;
        }

        // Height 2, width 3 and pin (1, 1.5) give "ComparisonShapeCoordinate{Height=2.0,
        // Width=3.0, PinX=1.0, PinY=1.5}".
        return "ComparisonShapeCoordinate{" + "Height=" + shapeCoordinate.height + ", Width=" + shapeCoordinate.width +
                ", PinX=" + shapeCoordinate.pinX + ", PinY=" + shapeCoordinate.pinY + '}';
    }
}
