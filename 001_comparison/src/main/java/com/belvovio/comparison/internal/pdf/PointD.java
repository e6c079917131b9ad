package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.common.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/**
 * Class PointD.
 */
public final class PointD {

    /**
     * Gets the x-coordinate.
     */
    private double x;

    public double getX() {
        return this.x;
    }

    public void setX(double value) {
        this.x = value;
    }

    /**
     * Gets the y-coordinate.
     */
    private double y;

    public double getY() {
        return this.y;
    }

    public void setY(double value) {
        this.y = value;
    }

    /**
     * Initializes a new instance of the {@link PointD} structure.
     *
     * @param x The x-coordinate.
     * @param y The y-coordinate.
     */
    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * <p>Converts this {@link PointD} to a human readable string.</p>.
     * <p/>
     * <p>The string is formatted in the following manner: ( x, y )</p>
     *
     * @return A string representation of this {@link PointD}.
     */
    @Override
    public String toString() {
        return StringFormatter.format("( {0}, {1} )", new Object[]{x, y});
    }

    @Override
    public boolean equals(Object other) {
        // Points are equal when both axes differ by strictly less than 0.0001. For example, (1.0,
        // 2.0) equals (1.00005, 2.0) but not (1.0002, 2.0).
        final PointD point2 = TypeHelper.as(other, PointD.class);

        if (point2 != null) {
            double tolerance = 0.0001;

            if (NumberRounder.abs(point2.getX() - getX()) < tolerance &&
                NumberRounder.abs(point2.getY() - getY()) < tolerance) {
                return true;
            }

            return false;
        }

        // Objects that are not a PointD fall back to the inherited comparison.
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Equality uses a tolerance, so points that compare equal must share one hash value.
        return 0;
    }
}
