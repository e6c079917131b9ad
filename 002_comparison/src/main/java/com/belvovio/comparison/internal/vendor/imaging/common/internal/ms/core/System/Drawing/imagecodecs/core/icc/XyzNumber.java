/*
 * Holds three floats, X, Y and Z, as a value type. op_Equality, op_Inequality and equals compare
 * the components exactly. Clone and CloneTo copy them field by field, and toString prints each
 * with four decimals.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class XyzNumber extends com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct<XyzNumber> {
    public float X;
    public float Y;
    public float Z;

    public XyzNumber() {
    }

    public static boolean op_Equality(XyzNumber a, XyzNumber b) {
        // Uses float ==, so a NaN component never matches, not even itself, while 0.0f and -0.0f
        // do match. A null argument throws NullPointerException.
        return a.X == b.X && a.Y == b.Y && a.Z == b.Z;
    }

    public static boolean op_Inequality(XyzNumber a, XyzNumber b) {
        return !op_Equality(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test makes equals(null) return false instead of throwing.
        return (obj instanceof XyzNumber) ? op_Equality((XyzNumber) obj, this) : false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Text.msStringBuilder builder = new com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Text.msStringBuilder();
        // F4 fixes four decimals, so X = 0.5f is written as [X=0.5000;.
        builder.appendFormat("[X={0:F4};", this.X);
        builder.appendFormat(" Y={0:F4};", this.Y);
        builder.appendFormat(" Z={0:F4}]", this.Z);
        return builder.toString();
    }

    public void CloneTo(XyzNumber that) {
        that.X = this.X;
        that.Y = this.Y;
        that.Z = this.Z;
    }

    @Override
    public XyzNumber Clone() {
        XyzNumber number = new XyzNumber();
        this.CloneTo(number);
        return number;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }

}
