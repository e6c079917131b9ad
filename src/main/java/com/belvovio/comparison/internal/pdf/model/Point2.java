package com.belvovio.comparison.internal.pdf.model;

/**
 * Point class. Used as coordinates carrier.
 */
public class Point2
{
    /**
     * X coordinate.
     */
    public float x;
    /**
     * Y coordinate.
     */
    public float y;

    /**
     * Default constructor.
     */
    public Point2()
    {
        this(0, 0);
    }

    /**
     * Creates point.
     * 
     * @param x
     *            - X coordinate.
     * @param y
     *            - Y coordinate.
     */
    public Point2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Creates point.
     * 
     * @param x - X coordinate.
     * @param y - Y coordinate.
     */
    public Point2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Point2))
            return false;
        Point2 other = (Point2) obj;
        // Comparing raw bit patterns instead of using == makes NaN equal to NaN and 0.0f unequal
        // to -0.0f. This keeps equals consistent with hashCode.
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(other.x))
            return false;
        if (Float.floatToIntBits(this.y) != Float.floatToIntBits(other.y))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // This hashes the same bit patterns that equals compares, so equal points always get equal
        // hash codes.
        result = prime * result + Float.floatToIntBits(this.x);
        result = prime * result + Float.floatToIntBits(this.y);
        return result;
    }

    @Override
    public String toString()
    {
        return "Point [x=" + x + ", y=" + y + "]";
    }

}
