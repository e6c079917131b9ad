/*
 * Holds the same kind of rational value as Fraction but with long parts, built from a double or
 * float target by the same stepping search from 1/1. fromFloat rounds the scaled value inline
 * instead of calling a helper. NaN, infinities and values beyond about ±9.22e18 become
 * Long.MIN_VALUE, and exact positive halves round to even. TiffImage stores resolutions in the
 * stream header as these fractions.
 */
package com.belvovio.comparison.internal.imaging.tiff.frames;

import com.belvovio.comparison.internal.shaded.lib.imaging.internal.math.Rounding;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.StringFormatter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.DoubleFormatter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.MathUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.LongFormatter;

public class LongFraction {

    public static final double DEFAULT_TOLERANCE = 1e-6;
    /**
     * The no-argument constructor leaves both parts 0, so both value getters return NaN.
     */
    private long denominator;

    private long nominator;

    public LongFraction() {
    }

    public LongFraction(long nominator) {
        this.nominator = nominator;
        this.denominator = 1;
    }

    public LongFraction(long nominator, long denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    // Steps numerator and denominator until the fraction is within the tolerance of the value.
    public static LongFraction fromDouble(double d, double tolerance) {
        long num0 = 1, den0 = 1;

        // The 0xffffffffL masks keep only the low 32 bits; for the starting 1/1 this still gives
        // 1.0, and later iterations divide the unmasked values.
        double current = (double) (0xffffffffL & num0) / (double) (0xffffffffL & den0);
        while (MathUtils.abs(current - d) > tolerance) {
            if (current < d) {
                num0++;
            } else {
                den0++;
                // Example d = 1.5: 1/1 is below, so num0 becomes 2; 2/1 is above, so den0 becomes
                // 2 and num0 = round(3.0) = 3, giving 3/2.
                num0 = Rounding.toLong(d * den0);
            }
            current = (double) num0 / den0;
        }
        return new LongFraction(num0, den0);
    }

    public static LongFraction fromDoubleWithDefaultTolerance(double d) {
        return LongFraction.fromDouble(d, DEFAULT_TOLERANCE);
    }

    // Steps numerator and denominator until the fraction is within the tolerance of the value.
    public static LongFraction fromFloat(float d, double tolerance) {
        long num0 = 1, den0 = 1;

        double current = (double) (0xffffffffL & num0) / (double) (0xffffffffL & den0);
        while (MathUtils.abs(current - d) > tolerance) {
            if (current < d) {
                num0++;
            } else {
                den0++;
                // The long denominator is promoted to float, so this product, and the rounding
                // that follows, carry float precision only.
                float scaled = d * den0;
                long rounded;
                // scaled == scaled is false only for NaN; with the infinity and range tests this
                // keeps the cast to long within range, and every rejected value becomes
                // Long.MIN_VALUE.
                if (scaled == scaled && scaled != Float.POSITIVE_INFINITY && scaled != Float.NEGATIVE_INFINITY
                        && !(scaled < -9.223372E18F) && !(scaled > 9.223372E18F)) {
                    if (scaled == 0.0) {
                        rounded = 0L;
                    } else {
                        // positive halves round to the even neighbour
                        long truncated = (long) scaled;
                        // Adding ±0.5 and truncating rounds halves away from zero, so -2.5 gives
                        // -3 because -2.5 - (-2) is -0.5 and fails the half test below; for
                        // positive halves, 2.5 gives 2 and 3.5 gives 4.
                        long nearest = (long) (scaled + (scaled < 0.0F ? -0.5F : 0.5F));
                        rounded = scaled - truncated == 0.5 ? (truncated & 1L) == 1L ? nearest : truncated : nearest;
                    }
                } else {
                    rounded = Long.MIN_VALUE;
                }
                num0 = rounded;
            }
            current = (double) num0 / den0;
        }
        return new LongFraction(num0, den0);
    }

    public static LongFraction fromFloatWithDefaultTolerance(float d) {
        return LongFraction.fromFloat(d, DEFAULT_TOLERANCE);
    }

    public long getDenominator() {
        return this.denominator;
    }

    public long getNominator() {
        return this.nominator;
    }

    public float getValue() {
        return (float) this.nominator / (float) this.denominator;
    }

    public double getValueD() {
        return (double) this.nominator / (double) this.denominator;
    }

    @Override
    public String toString() {
        return StringFormatter.concat(DoubleFormatter.format(this.getValueD(), "F2"), " (", LongFormatter.format(this.nominator), "/", LongFormatter.format(this.denominator), ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof LongFraction))
            return false;

        LongFraction objFraction = (LongFraction) obj;
        // Parts are compared literally, so 1/2 and 2/4 are different fractions here.
        return (objFraction.nominator == this.nominator) && (objFraction.denominator == this.denominator);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of each part feed the hash; equal fractions still hash equally, and
        // 1/2 gives 3.
        int result = (int) ((0xffffffffL & this.nominator) ^ (0xffffffffL & this.denominator));
        return result;
    }
}
