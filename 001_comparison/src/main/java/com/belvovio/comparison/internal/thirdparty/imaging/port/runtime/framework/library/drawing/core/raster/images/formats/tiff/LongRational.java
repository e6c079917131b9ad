/*
 * Holds a fraction as two longs, converts it to float or double, formats it as text, and compares
 * fractions by exact numerator and denominator.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff;

import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.helpers.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.DomUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.NumberText;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.TextEncoder;

public class LongRational {
    private long nominator;
    private long denominator;

    /**
     * Both parts stay 0, so getValue and getValueD return NaN (0/0).
     */
    public LongRational() {
    }

    /**
     * A whole number n is stored as n/1.
     */
    public LongRational(long nominator) {
        this.nominator = nominator;
        this.denominator = 1L;
    }

    public LongRational(long nominator, long denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    public long getDenominator() {
        return this.denominator;
    }

    public long getNominator() {
        return this.nominator;
    }

    /**
     * Single-precision form of getValueD: both parts are converted to float before dividing, so
     * large longs lose precision.
     */
    public float getValue() {
        return TypeUtils.toFloat(this.nominator, 10) / TypeUtils.toFloat(this.denominator, 10);
    }

    /**
     * Both parts become doubles before dividing, so a zero denominator gives infinity or NaN
     * instead of throwing.
     */
    public double getValueD() {
        return TypeUtils.toDouble(this.nominator, 10) / TypeUtils.toDouble(this.denominator, 10);
    }

    @Override
    public String toString() {
        return StringUtils.concat(TextEncoder.format(this.getValueD(), "F2"), " (", NumberText.toString(this.nominator), "/", NumberText.toString(this.denominator), TypeUtils.charToString(')'));
    }

    /**
     * Two nulls match and a single null does not; otherwise numerator and denominator must be
     * identical, so 2/4 does not equal 1/2.
     */
    public static boolean sameValue(LongRational first, LongRational second) {
        return !DomUtils.isNull(first, null) && !DomUtils.isNull(second, null) ? TypeUtils.toInt64(Long.valueOf(first.nominator), 10) == TypeUtils.toInt64(Long.valueOf(second.nominator), 10) && TypeUtils.toInt64(Long.valueOf(first.denominator), 10) == TypeUtils.toInt64(Long.valueOf(second.denominator), 10) : DomUtils.isNull(first, null) && DomUtils.isNull(second, null);
    }

    @Override
    public boolean equals(Object obj) {
        return sameValue(this, TypeUtils.asType(obj, LongRational.class));
    }

    @Override
    public int hashCode() {
        // The 64-bit XOR of the parts is narrowed to int by TypeUtils.toInt32, so equal component
        // pairs give equal hashes.
        return TypeUtils.toInt32(TypeUtils.toInt64(this.nominator, 10) ^ TypeUtils.toInt64(this.denominator, 10), 10);
    }
}
