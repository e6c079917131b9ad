/*
 * Stores a rational number as an int numerator and denominator, and turns floating-point values
 * into such fractions by a search that starts at 1/1. fromDouble and fromFloat raise the numerator
 * while the fraction is below the target. Otherwise they add one to the denominator and recompute
 * the numerator from the target, stopping once the gap is within the tolerance. Results are never
 * reduced, and equality compares both parts exactly.
 */
package com.belvovio.comparison.internal.imaging.tiff.frames;

import com.belvovio.comparison.internal.shaded.lib.imaging.internal.math.Rounding;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.StringFormatter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.DoubleFormatter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.IntegerFormatter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.lang.MathUtils;

public class Fraction {

    public static final double DEFAULT_TOLERANCE = 1e-6;
    /**
     * With the no-argument constructor both parts stay 0, so getValue and getValueD compute 0/0
     * and return NaN.
     */
    private int denominator = 0;

    private int nominator = 0;

    public Fraction() {
    }

    public Fraction(int nominator) {
        this.nominator = nominator;
        this.denominator = 1;
    }

    public Fraction(int nominator, int denominator) {
        this.nominator = nominator;
        this.denominator = denominator;
    }

    // Steps numerator and denominator until the fraction is within the tolerance of the value.
    public static Fraction fromDouble(double d, double tolerance) {
        int num0 = 1, den0 = 1;

        double current = (double) num0 / (double) den0;
        // Example d = 2.5: 1/1 is below, so the numerator rises to 2 and then 3; 3/1 is above, so
        // the denominator becomes 2 and the numerator round(2.5 * 2) = 5, giving 5/2 exactly.
        while (MathUtils.abs(current - d) > tolerance) {
            if (current < d) {
                num0++;
            } else {
                den0++;
                num0 = Rounding.toInt(d * den0);
            }
            current = (double) num0 / den0;
        }
        return new Fraction(num0, den0);
    }

    public static Fraction fromDoubleWithDefaultTolerance(double d) {
        return Fraction.fromDouble(d, DEFAULT_TOLERANCE);
    }

    // Steps numerator and denominator until the fraction is within the tolerance of the value.
    public static Fraction fromFloat(float d, double tolerance) {
        int num0 = 1, den0 = 1;

        double current = (double) num0 / (double) den0;
        while (MathUtils.abs(current - d) > tolerance) {
            if (current < d) {
                num0++;
            } else {
                den0++;
                // Same steps as fromDouble, except that d * den0 is a float product and is rounded
                // with Rounding.floatToInt.
                num0 = Rounding.floatToInt(d * den0);
            }
            current = (double) num0 / den0;
        }
        return new Fraction(num0, den0);
    }

    public static Fraction fromFloatWithDefaultTolerance(float d) {
        return Fraction.fromFloat(d, DEFAULT_TOLERANCE);
    }

    public int getDenominator() {
        return this.denominator;
    }

    public int getNominator() {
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
        return StringFormatter.concat(DoubleFormatter.format(this.getValueD(), "F2"), " (", IntegerFormatter.format(this.nominator), "/", IntegerFormatter.format(this.denominator), ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof Fraction))
            return false;

        Fraction objFraction = (Fraction) obj;
        // Parts are compared literally, so 1/2 and 2/4 are not equal even though getValueD gives
        // 0.5 for both.
        return (objFraction.nominator == this.nominator) && (objFraction.denominator == this.denominator);
    }

    @Override
    public int hashCode() {
        // Equal fractions have equal parts and therefore equal hashes; 1/2 hashes to 1 ^ 2 = 3.
        int result = (this.nominator ^ this.denominator);
        return result;
    }
}
