package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.system.DomUtils;
import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.html.system.StructType;
import com.belvovio.comparison.internal.html.system.globalization.InvariantCulture;
import com.belvovio.comparison.internal.html.runtime.ValueType;

/**
 * Represents an ordered pair of single x- and y-coordinates that defines a PointF in a two-dimensional plane. 
 */
@StructType()
public class PointF extends ValueType {
    /**
     * Represents a Point that has X and Y values set to zero. This field is read-only.
     */
    private static final PointF EMPTY = new PointF();

    private float x;
    private float y;

    /**
     * Gets the x-coordinate of this PointF.
     *
     * @return the x
     */
    public float getX() {
        return x;
    }

    /**
     * Gets the y-coordinate of this PointF.
     *
     * @return the y
     */
    public float getY() {
        return y;
    }

    /**
     * Specifies whether this PointF contains the same coordinates as the specified Object.
     *
     * @param obj
     *            The Object to test.
     * @return This method returns True if obj is a PointF and has the same coordinates as this PointF; otherwise, False.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PointF)) {
            return false;
        }

        PointF other = ((PointF)obj).copy();

        // Unlike Dimensions, this also requires the same runtime type, so a subclass instance is
        // never equal.
        return other.getX() == getX() && other.getY() == getY()
                && DomUtils.getType(other).equalsType(DomUtils.getType(this));

    }

    /**
     * Returns a hash code for this PointF structure.
     *
     * @return An integer value that specifies a hash value for this PointF structure.
     */
    @Override
    public int hashCode() {
        // Evaluates as ((int)x << 16) | ((int)y & 0xFFFF), so fractions are dropped. (1.5, 2.7)
        // and (1.2, 2.1) both hash to 65538.
        return (int)x << 16 | (int)y & 0xFFFF;
    }

    /**
     * Converts this PointF structure to a human readable string.
     *
     * @return
     *         A string that represents this PointF structure.
     */
    @Override
    public String toString() {
        // The invariant culture keeps the decimal separator the same on every locale.
        return StringUtils.format(InvariantCulture.getInvariantCulture(), "{{X={0}, Y={1}}}", x, y);
    }

    public void copyTo(PointF target) {
        target.x = this.x;
        target.y = this.y;
    }

    public PointF copy() {
        PointF target = new PointF();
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
