package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Rectangle
 */
@Deprecated
public abstract class ComparisonRectangleBase {
    /**
     * Gets the width of the rectangle.
     *
     * @return The width of the rectangle.
     */
    @Public
    public abstract double getWidth();


    /**
     * Gets height of the rectangle.
     *
     * @return The height of the rectangle.
     */
    @Public

    public abstract double getHeight();


    /**
     * Gets coordinate of left edge of horizontal axis.
     *
     * @return Coordinate of left edge of horizontal axis.
     */
    @Public
    public abstract double getX();

    /**
     * Gets coordinate of upper edge of vertical axis.
     *
     * @return Coordinate of upper edge of vertical axis.
     */
    @Public

    public abstract double getY();

    /**
     * Sets coordinate of up edge of vertical axis.
     *
     */
    @Public

    public abstract void setY(double value);


    /**
     * Gets the left-top anchor point for this rectangle.
     *
     * @return The point.
     */
    public abstract ComparisonPoint getTopLeftPoint();


    /**
     * Gets the right-top anchor point for this rectangle.
     *
     * @return The point.
     */
    public abstract ComparisonPoint getTopRightPoint();


    /**
     * Gets the left-bottom anchor point for this rectangle.
     *
     * @return The point.
     */
    public abstract ComparisonPoint getBottomLeftPoint();


    /**
     * Gets the right-bottom anchor point for this rectangle.
     *
     * @return The point.
     */
    public abstract ComparisonPoint getBottomRightPoint();


    /**
     * Filter the overlapping rectangles.
     *
     * @param rectangles The rectangles collection.
     * @return Filtered rectangles collection.
     */
    public abstract n<ComparisonRectangleBase> filterOverlapping(n<ComparisonRectangleBase> rectangles);


    /**
     * Check if the rectangle intersects with other rectangle.
     *
     * @param other the second rectangle.
     * @return Indicates if these rectangles intersected / crossed / have common
     * space.
     */
    public abstract boolean intersects(ComparisonRectangleBase other);



    /**
     * Check if the rectangle contains other rectangle.
     *
     * @param other the second rectangle.
     * @return Indicates if this rectangle contains the second one.
     */
    public abstract boolean contains(ComparisonRectangleBase other);


    /**
     * Check if the rectangle is overlaps other rectangle in vertical direction.
     *
     * @param other The second rectangle.
     * @return Indicates if these rectangles overlaps / crossed / have common
     * space.
     */
    public abstract boolean overlapsVertically(ComparisonRectangleBase other);


    /**
     * Unite current rectangle with the other one.
     *
     * @param other the other rectangle.
     */
    public abstract void unionWith(ComparisonRectangleBase other);
}
