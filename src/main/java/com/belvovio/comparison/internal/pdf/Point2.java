package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Represents an ordered pair of double x- and y-coordinates that defines a point.
 */
public final class Point2 {
    /**
     * X-coordinate of the pair
     */
    private double x;

    /**
     * Gets x-coordinate of a point
     *
     * @return X-coordinate of the pair
     */
    public double getX() {
        return this.x;
    }

    /**
     * Sets x-coordinate of a point
     *
     * @param value X-coordinate of the pair
     */
    public void setX(double value) {
        this.x = value;
    }

    /**
     * Y-coordinate of the pair
     */
    private double y;

    /**
     * Gets y-coordinate of a point
     *
     * @return Y-coordinate of the pair
     */
    public double getY() {
        return this.y;
    }

    /**
     * Sets y-coordinate of a point
     *
     * @param value Y-coordinate of the pair
     */
    public void setY(double value) {
        this.y = value;
    }

    /**
     * Initializes a new instance of the <see cref="Point2"/> class.
     *
     * @param x The x coordinate.
     * @param y The y coordinate.
     */
    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a Point struct with zeroed coordinate values.
     *
     * @return Point instance (0; 0)
     */
    public static Point2 zero() {
        // Returns a new instance on each call, so changing the result does not affect other
        // callers.
        return new Point2(0, 0);
    }

    /**
     * Converts current structure type to a PointF.
     *
     * @return <see cref="PointF"/> instance.
     */
    /*package*/ PointF toPointF() {
        // Narrowing to float loses precision for very large or very fine coordinates.
        return new PointF((float) this.x, (float) this.y);
    }

    /**
     * Put point instance in string
     *
     * @return String, representing point instance.
     */
    @Override
    public String toString() {
        // The invariant culture keeps '.' as the decimal separator. At most two decimals are
        // shown: (3.14159, 2) gives "X = 3.14 ; Y = 2".
        return StringFormatter.format(
                "X = {0} ; Y = {1}",
                StringFormatter.format(InvariantCulture.getInstance(), "{0:0.##}", this.x),
                StringFormatter.format(InvariantCulture.getInstance(), "{0:0.##}", this.y)
        );
    }

    /**
     * This method is used to find distance between two points in the plane which is defined by coordinates
     *
     * @param p1 First point
     * @param p2 Second point
     * @return Distance between first and second point
     */
    public static double distance(Point2 p1, Point2 p2) {
        // Euclidean distance, independent of argument order. (0,0) and (3,4) give 5.
        return NumberRounder.sqrt((p2.getY() - p1.getY()) * (p2.getY() - p1.getY()) + (p2.getX() - p1.getX()) * (p2.getX() - p1.getX()));
    }
}
