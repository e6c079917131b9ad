/*
 * Two-dimensional double vector with length, perpendicular, normalize and dot operations. Static
 * multiply, divide and add each return a new vector, never changing their operands. Copying runs
 * through copyTo, shared by duplicate, clone and Clone, and equality compares components exactly.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.model.platform.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.model.platform.helpers.ChartLayoutBase;
import com.belvovio.comparison.internal.core.office.model.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.office.model.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.core.office.model.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.office.model.platform.system.ZeroVectorException;

public class Vector2D extends ChartLayoutBase {
    private double x;
    private double y;

    public Vector2D() {
    }


    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }


    /**
     * Euclidean length; (3, 4) gives 5.
     */
    public final double length() {
        return MathHelper.sqrt(this.y * this.y + this.x * this.x);
    }


    /**
     * Quarter turn counter-clockwise when y points up: (1, 0) becomes (0, 1), and (3, 4) becomes
     * (-4, 3).
     */
    public final Vector2D perpendicular() {
        return new Vector2D(-this.y, this.x);
    }

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }


    public final Vector2D normalize() {
        // Lengths below 1e-6 count as zero and throw ZeroVectorException instead of dividing.
        // Otherwise (3, 4) becomes (0.6, 0.8).
        if (this.length() < 1.0E-6D) {
            throw new ZeroVectorException();
        } else {
            return divide(this, this.length());
        }
    }


    /**
     * Zero for perpendicular vectors, e.g. (1, 2)·(-2, 1) = -2 + 2 = 0.
     */
    public final double dot(Vector2D v) {
        return this.x * v.x + this.y * v.y;
    }


    @Override
    public String toString() {
        // Labels the components Dx and Dy although the fields are x and y.
        return StringUtil.format("Dx = {0:0.0} Dy = {1:0.0}", BitOps.boxDouble(this.x), BitOps.boxDouble(this.y));
    }


    public static Vector2D multiply(Vector2D left, double right) {
        return new Vector2D(left.x * right, left.y * right);
    }


    /**
     * A zero divisor is not checked, so Java double rules apply and the result holds infinities or
     * NaN.
     */
    public static Vector2D divide(Vector2D left, double right) {
        return new Vector2D(left.x / right, left.y / right);
    }


    public static Vector2D add(Vector2D left, Vector2D right) {
        return new Vector2D(left.x + right.x, left.y + right.y);
    }


    /**
     * Overwrites the target's components in place; a null target throws NullPointerException.
     */
    public void copyTo(Vector2D offset) {
        offset.x = this.x;
        offset.y = this.y;
    }


    public Vector2D duplicate() {
        Vector2D test = new Vector2D();
        this.copyTo(test);
        return test;
    }


    @Override
    public Object clone() {
        return this.duplicate();
    }


    private boolean equalsVector(Vector2D other) {
        // Uses ==, so equality is exact: a component of 0.1 + 0.2 does not equal 0.3, and a NaN
        // component makes a vector unequal to a copy of itself.
        return other.x == this.x && other.y == this.y;
    }


    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof Vector2D)) {
            return false;
        } else {
            Vector2D other = (Vector2D) obj;
            return this.equalsVector(other);
        }
    }


    @Override
    public Object Clone() {
        return this.duplicate();
    }

}
