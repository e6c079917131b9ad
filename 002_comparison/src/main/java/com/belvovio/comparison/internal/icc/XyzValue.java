/*
 * Holds an XYZ triple of floats and supplies exact equality, formatted text and copying into new
 * or existing objects.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.ChartLayoutBase;
import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.BitOps;

class XyzValue extends ChartLayoutBase {
    public float x;
    public float y;
    public float z;

    public XyzValue() {}

    public static boolean equalValues(XyzValue valueA, XyzValue valueB) {
        // Uses exact float comparison: 0.0f equals -0.0f, a NaN component makes a value unequal
        // even to itself, and a null argument throws NullPointerException.
        return valueA.x == valueB.x && valueA.y == valueB.y && valueA.z == valueB.z;
    }

    public static boolean notEqualValues(XyzValue valueA, XyzValue valueB) {
        return !equalValues(valueA, valueB);
    }

    @Override
    public boolean equals(Object obj) {
        // Applies the same exact comparison only after the object passes the type check.
        return BitOps.isInstance(obj, XyzValue.class) && equalValues(BitOps.cast(obj, XyzValue.class), this);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.ext.lib.shapes.engine.common.text.FormatStringBuilder sb = new com.belvovio.comparison.internal.ext.lib.shapes.engine.common.text.FormatStringBuilder();

        sb.appendFormat("[X={0:F4};", BitOps.box(this.x));
        sb.appendFormat(" Y={0:F4};", BitOps.box(this.y));
        sb.appendFormat(" Z={0:F4}]", BitOps.box(this.z));

        return sb.toString();
    }

    /**
     * Overwrites all three components of the target.
     */
    public void copyTo(XyzValue value) {
        value.x = this.x;
        value.y = this.y;
        value.z = this.z;
    }

    public XyzValue copyValue() {
        XyzValue valueCopy = new XyzValue();
        this.copyTo(valueCopy);
        return valueCopy;
    }

    @Override
    public Object clone() {
        // Returns a new XyzValue built by copyValue, independent of this one.
        return copyValue();
    }

    @Override
    public Object Clone() {
        // Gives the same result as clone.
        return copyValue();
    }
}
