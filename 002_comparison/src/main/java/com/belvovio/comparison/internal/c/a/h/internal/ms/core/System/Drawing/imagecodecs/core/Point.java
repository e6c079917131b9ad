package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Represents an ordered pair of x- and y-coordinates that defines a point in a two-dimensional plane.
 */
@SerializableAttribute
public class Point extends /* gen:ValueTypeAnnotation */ Struct<Point> {

    /**
     * An empty point.
     */
    private static final Point empty = new Point();
    /**
     * Point X.
     */
    private int x;
    /**
     * Point Y.
     */
    private int y;

    /**
     * Initializes a new (default) instance of the «Point» class.
     */
    public Point() {
    }

    /**
     * Initializes a new instance of the «Point» class.
     *
     * @param x X coordinate.
     * @param y Y coordinate.
     */
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets an empty point.
     *
     * @return An empty point.
     */
    public static Point getEmpty() {
        // The same mutable instance is returned to every caller. Changing it through setX or setY
        // changes it for all callers, so Clone it before editing.
        return Point.empty;
    }

    /**
     * Gets the X coordinate.
     *
     * @return Point X.
     */
    public int getX() {
        return x;
    }

    /**
     * Set the X coordinate.
     *
     * @param value New point X value.
     */
    public void setX(int value) {
        x = value;
    }

    /**
     * Gets Y coordinate.
     *
     * @return Point Y.
     */
    public int getY() {
        return y;
    }

    /**
     * Set the Y coordinate.
     *
     * @param value New point Y value.
     */
    public void setY(int value) {
        y = value;
    }

    /**
     * Moves the point by the amount specified.
     *
     * @param p The other point.
     */
    public void offset(Point p)
    {
        offset(p.getX(), p.getY());
    }

    /**
     * Move the point by the amount specified.
     *
     * @param dx The horizontal move.
     * @param dy The vertical move.
     */
    public void offset(int dx, int dy)
    {
        // Moves the point in place. The int sums wrap on overflow.
        setX(getX() + dx);
        setY(getY() + dy);
    }

    /**
     * Compares this point with passed object.
     *
     * @param obj The point for compare.
     * @return True if both points has the same coordinates. False if not.
     */
    public boolean equals(final Object obj) {
        if (!(obj instanceof Point)) {
            return false;
        }

        boolean result;
        // Subclasses pass the instanceof test, and only X and Y are compared.
        Point c = ((Point) obj).Clone();

        result = (c.getX() == this.getX()) && (c.getY() == this.getY());

        return result;
    }

    /**
     * Gets a hash code for the current point.
     *
     * @return The hash code for this point object.
     */
    public int hashCode() {
        // Swapped coordinates collide: (3,5) and (5,3) both hash to 6. Equal points always hash
        // alike.
        return x ^ y;
    }

    /**
     * Returns a human-readable string that represents the point.
     *
     * @return The string representation of this point.
     */
    public String toString() {
        // The doubled braces are literal, so (3,5) prints as {X=3, Y=5}. Number formatting follows
        // the current culture.
        return StringExtensions.format(CultureInfo.getCurrentCulture(), "{{X={0}, Y={1}}}", x,
                y);
    }

    /**
     * Copies the coordinates of this point into the given point.
     *
     * @param that The target point.
     */
    public void CloneTo(Point that) {
        ((Point) that).x = this.x;
        ((Point) that).y = this.y;
    }

    /**
     * Creates a copy of this point.
     *
     * @return The copy.
     */
    public Point Clone() {
        Point varCopy = new Point();

        // The copy shares no fields with this point, so later edits to either stay separate.
        this.CloneTo(varCopy);

        return varCopy;
    }

    /**
     * Creates a copy of this point.
     *
     * @return The copy.
     */
    public Object clone() {
        return Clone();
    }
}
