package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.html.system.StructType;
import com.belvovio.comparison.internal.html.system.globalization.InvariantCulture;
import com.belvovio.comparison.internal.html.runtime.ValueType;

/**
 * Represents an ordered pair of integer x- and y-coordinates that defines a point in a two-dimensional plane. 
 */
@StructType()
public class Dimensions extends ValueType {
    /**
     * Represents a Point that has X and Y values set to zero. This field is read-only.
     */
    private static final Dimensions EMPTY = new Dimensions();

    private int x;
    private int y;

    /**
     * Both coordinates start at zero.
     */
    public Dimensions() {
    }

    /**
     * Initializes a new instance of the Dimensions class with the specified coordinates.
     *
     * @param x
     *            The horizontal position of the point.
     *
     * @param y
     *            The vertical position of the point.
     */
    public Dimensions(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Represents a Point that has X and Y values set to zero. This field is read-only.
     *
     * @return the EMPTY
     */
    public static Dimensions empty() {
        // Returns one shared instance, not a copy, so setX, setY or offset on it changes what
        // every later caller sees.
        return EMPTY;
    }

    /**
     * Gets the x-coordinate of this Dimensions.
     *
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x-coordinate of this Dimensions.
     *
     * @param value
     *            the x to set
     */
    public void setX(int value) {
        x = value;
    }

    /**
     * Gets the y-coordinate of this Dimensions.
     *
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the y-coordinate of this Dimensions.
     *
     * @param value
     *            the y to set
     */
    public void setY(int value) {
        y = value;
    }

    /**
     * Offsets the Dimensions by the specified Dimensions.
     *
     * @param w
     *            The Dimensions used to offset this Dimensions.
     */
    public void offsetBy(Dimensions w) {
        // Adds w's coordinates to this instance. w itself is left as it was.
        offset(w.getX(), w.getY());
    }

    /**
     * Translates this Dimensions by the specified amount.
     *
     * @param dx
     *            The amount to offset the x-coordinate.
     *
     * @param dy
     *            The amount to offset the y-coordinate.
     */

    public void offset(int dx, int dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    /**
     * Specifies whether this Dimensions contains the same coordinates as the specified Object.
     *
     * @param obj
     *            The Object to test.
     * @return This method returns True if obj is a Dimensions and has the same coordinates as this Dimensions; otherwise, False.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Dimensions)) {
            return false;
        }

        // Only x and y are compared. A subclass instance with the same coordinates counts as
        // equal.
        Dimensions other = ((Dimensions)obj).copy();

        return other.getX() == getX() && other.getY() == getY();

    }

    /**
     * Returns a hash code for this Dimensions structure.
     *
     * @return An integer value that specifies a hash value for this Dimensions structure.
     */
    @Override
    public int hashCode() {
        // Equal points hash alike, but the XOR collides often. (1,2) and (2,1) both give 3, and
        // any (n,n) gives 0.
        return x ^ y;
    }

    /**
     * Converts this Dimensions structure to a human readable string.
     *
     * @return
     *         A string that represents this Dimensions structure.
     */
    @Override
    public String toString() {
        return StringUtils.format(InvariantCulture.getInvariantCulture(), "{{X={0}, Y={1}}}", x, y);
    }

    /**
     * Overwrites both coordinates of target. Callers use this and copy() to avoid sharing a
     * mutable instance.
     */
    public void copyTo(Dimensions target) {
        target.x = this.x;
        target.y = this.y;
    }

    public Dimensions copy() {
        Dimensions target = new Dimensions();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
