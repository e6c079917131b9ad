/*
 * Holds a fraction as two ints, gives its floating-point value and text form, and compares
 * fractions by exact numerator and denominator rather than by numeric value.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff;

import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.helpers.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.DomUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.IntUtil;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.TextEncoder;

public class IntRational {
    private int nominator;
    private int denominator;

    public IntRational() {
    }

    public IntRational(int nominator, int denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    public int getDenominator() {
        return this.denominator;
    }

    public int getNominator() {
        return this.nominator;
    }

    /**
     * The numerator is converted to double first, so the division is floating-point: 1/4 gives
     * 0.25, and a zero denominator gives infinity or NaN rather than an exception.
     */
    public double getValueD() {
        return TypeUtils.toDouble(this.nominator, 9) / this.denominator;
    }

    @Override
    public String toString() {
        // The value formatted with the F2 pattern is followed by the raw parts, so 1/4 ends with "
        // (1/4)".
        return StringUtils.concat(TextEncoder.format(this.getValueD(), "F2"), " (", IntUtil.toString(this.nominator), "/", IntUtil.toString(this.denominator), TypeUtils.charToString(')'));
    }

    /**
     * Two nulls are equal and a single null is not; otherwise both parts must match exactly, so
     * 1/2 and 2/4 differ.
     */
    public static boolean sameValue(IntRational first, IntRational second) {
        return !DomUtils.isNull(first, null) && !DomUtils.isNull(second, null) ? first.nominator == second.nominator && first.denominator == second.denominator : DomUtils.isNull(first, null) && DomUtils.isNull(second, null);
    }

    @Override
    public boolean equals(Object obj) {
        return sameValue(this, TypeUtils.asType(obj, IntRational.class));
    }

    @Override
    public int hashCode() {
        // XORs the two parts, so equal component pairs always hash alike; for example, 3/5 hashes
        // to 3 ^ 5 = 6.
        return this.nominator ^ this.denominator;
    }
}
