package com.belvovio.comparison.internal.tiff.frame;

import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.BooleanConverter;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.StringUtil;

public class Rational {
    private long denominator;
    private long numerator;

    public Rational() {
    }

    public Rational(long numerator) {
        this.numerator = numerator;
        // A whole number is stored over a denominator of 1.
        this.denominator = 1;
    }

    public Rational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getDenominator() {
        return denominator;
    }

    public long getNumerator() {
        return numerator;
    }

    public float toFloat() {
        return BitOps.toFloat(numerator, 10) / BitOps.toFloat(denominator, 10);
    }

    public double toDouble() {
        return BitOps.toDouble(numerator, 10) / BitOps.toDouble(denominator, 10);
    }

    @Override
    public String toString() {
        return StringUtil.concat(DoubleUtil.format(this.toDouble(), "F2"), " (", BooleanConverter.toText(numerator), "/", BooleanConverter.toText(denominator), BitOps.charString(')'));
    }

    /**
     * Two nulls are equal. One null and one non-null are never equal.
     */
    public static boolean equalValues(Rational r1, Rational r2) {
        boolean returnValue;
        if (!ObjectUtils.equals(r1, null) && !ObjectUtils.equals(r2, null))
            returnValue = (BitOps.mask(Long.valueOf(r1.numerator), 10) == BitOps.mask(Long.valueOf(r2.numerator), 10)) && (BitOps.mask(Long.valueOf(r1.denominator), 10) == BitOps.mask(Long.valueOf(r2.denominator), 10));
        else
            returnValue = ObjectUtils.equals(r1, null) && ObjectUtils.equals(r2, null);
        return returnValue;
    }

    @Override
    public boolean equals(Object obj) {
        return Rational.equalValues(this, BitOps.<Rational>cast(obj,Rational.class));
    }

    @Override
    public int hashCode() {
        // XOR of both fields, consistent with equals, though every n/n hashes to 0.
        return BitOps.toInt((BitOps.mask(numerator, 10) ^ BitOps.mask(denominator, 10)), 10);
    }
}
