/*
 * A mutable two-dimensional point with double coordinates. It converts to and from FloatPoint,
 * subtracts into a Vector2D, and copies itself through copyTo. copy, clone and Clone all return an
 * independent instance with the same x and y. equals compares the exact coordinate values of
 * another instance of this type.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.ChartLayoutBase;

public class DocumentContext3 extends ChartLayoutBase {
    private double x;
    private double y;

    public DocumentContext3() {
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public DocumentContext3(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return StringUtil.format("X = {0:0.#} Y = {1:0.#}", this.x, this.y);
    }

    /**
     * Casting to float narrows each coordinate, so values with more precision than a float can
     * hold come back rounded after a round trip through fromFloatPoint.
     */
    public static FloatPoint toFloatPoint(DocumentContext3 v) {
        return new FloatPoint((float) v.x, (float) v.y);
    }

    public static DocumentContext3 fromFloatPoint(FloatPoint p) {
        return new DocumentContext3(p.getX(), p.getY());
    }

    /**
     * The difference is taken component-wise, a minus b. For example, (5, 3) minus (2, 1) gives a
     * vector of (3, 2).
     */
    public static Vector2D subtract(DocumentContext3 a, DocumentContext3 b) {
        return new Vector2D(a.getX() - b.getX(), a.getY() - b.getY());
    }

    /**
     * Overwrites both fields of the target in place. copy uses this to fill a new instance.
     */
    public void copyTo(DocumentContext3 copy) {
        copy.x = this.x;
        copy.y = this.y;
    }

    public DocumentContext3 copy() {
        DocumentContext3 copy = new DocumentContext3();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Primitive == on doubles means a NaN coordinate never matches, even itself, while 0.0 and
     * -0.0 count as equal.
     */
    private boolean sameValues(DocumentContext3 other) {
        return other.x == this.x && other.y == this.y;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.equals((Object) null, obj)) {
            return false;
        } else if (ObjectUtils.equals(this, obj)) {
            return true;
        } else {
            // Only instances of this type (or subclasses) reach the coordinate comparison; any
            // other type gives false.
            return !(obj instanceof DocumentContext3) ? false : this.sameValues((DocumentContext3) obj);
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
