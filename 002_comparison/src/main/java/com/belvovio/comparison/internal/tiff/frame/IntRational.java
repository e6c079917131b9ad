package com.belvovio.comparison.internal.tiff.frame;

import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.StringUtil;

///<summary>
///Represents the two signed integers fraction value.
///</summary>
public class IntRational {
    private int denominator;
    private int numerator;

    ///<summary>
    ///Inits a new instance of the <see cref="IntRational"/> class.
    ///</summary>
    public IntRational() {
    }

    ///<summary>
    ///Inits a new instance of the <see cref="IntRational"/> class.
    ///</summary>
    public IntRational(int numerator, int denominator) {
        // The denominator is not checked for zero.
        this.numerator = numerator;
        this.denominator = denominator;
    }

    ///<summary>
    ///Gets the denominator.
    ///</summary>
    public int getDenominator() {
        return denominator;
    }

    ///<summary>
    ///Gets the numerator.
    ///</summary>
    public int getNumerator() {
        return numerator;
    }

    ///<summary>
    ///Converts this fractional value to double.
    ///</summary>
    public double toDouble() {
        // Floating-point division, so a zero denominator does not throw an exception.
        return BitOps.toDouble(numerator, 9) / denominator;
    }

    @Override
    public String toString() {
        // The value to two decimals, followed by the numerator and denominator in parentheses.
        return StringUtil.concat(DoubleUtil.format(toDouble(), "F2"), " (", HexFormatter.toHex(numerator), "/", HexFormatter.toHex(denominator), BitOps.charString(')'));
    }

    /**
     * Two nulls count as equal; a single null is never equal to anything. 1/2 and 2/4 are not
     * equal.
     */
    public static boolean equalValues(IntRational r1, IntRational r2) {
        boolean returnValue;
        if (!ObjectUtils.equals(r1, null) && !ObjectUtils.equals(r2, null))
            returnValue = (r1.numerator == r2.numerator) && (r1.denominator == r2.denominator);
        else
            returnValue = ObjectUtils.equals(r1, null) && ObjectUtils.equals(r2, null);
        return returnValue;
    }

    @Override
    public boolean equals(Object obj) {
        return IntRational.equalValues(this, BitOps.<IntRational>cast(obj, IntRational.class));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equalValues, so it stays consistent with equals.
        return numerator ^ denominator;
    }
}
