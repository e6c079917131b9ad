package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int64Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.util.HashCodes;

/**
 * Keeps the value twice. The original double is used for display. A scaled long in the unit's
 * fraction type is used for equality, ordering and hashing.
 */
public abstract class Numeric extends Unit {
    public static class NumericInit extends UnitInit {
        private double auto_Value;

        public double getValue() {
            return this.auto_Value;
        }

        public void setValue(double value) {
            this.auto_Value = value;
        }
    }

    /**
     * The value exactly as given, returned by getValue().
     */
    private final double original;
    /**
     * The value in the fraction unit, rounded and multiplied by the fraction's multiplier. Fixed
     * once the object is constructed.
     */
    private final long value;
    /**
     * Precomputed, since the unit type and the scaled value never change.
     */
    private final int hash;

    public Numeric(NumericInit initData) {
        super(initData);
        this.original = initData.getValue();
        // Must run before toScaledLong, because onConvert may depend on subclass data such as
        // Length's resolution. Subclass field initializers have not run yet at this point.
        this.initialize(initData);

        // toScaledLong takes its instance as a one-element array.
        Numeric[] thisArray = {this};
        this.value = NumericMath.toScaledLong(original, thisArray);

        this.hash = HashCodes.combine(this.getUnitType().getCategory() & 0xff, Int64Extensions.getHashCode(this.value));
    }

    /**
     * Gets the value.
     */
    public double getValue() {
        return this.original;
    }

    /**
     * When overridden in a derived class, it contains type-specific initialization logic.
     *
     * @param data The initialization data.
     */
    public void initialize(UnitInit data) {
        // nothing to do
    }

    /**
     * Determines whether the specified {@link Unit} is equal to this instance.
     *
     * @param other The other value to compare
     * @return Returns true if and only if two instances have the same unit category and the same value
     */
    @Override
    public boolean equals(Unit other) {
        Numeric that = Operators.as(other, Numeric.class);
        if (ObjectExtensions.referenceEquals(null, that)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, that)) {
            return true;
        }
        if ((this.getUnitType().getCategory() & 0xff) != (that.getUnitType().getCategory() & 0xff)) {
            return false;
        }
        // Compares scaled integers. Values that round to the same three decimals in the fraction
        // unit are equal.
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    /**
     * Converts this instance to it's human readable representation.
     */
    @Override
    public String toString() {
        return DoubleExtensions.toString(this.getValue(), CultureConstants.DEFAULT_CULTURE);
    }

    /**
     * Gets the value converted to the specified unit.
     *
     * @param unitType The unit type.
     * @return Returns the value in the specified unit.
     */
    public double getValue(UnitType unitType) {
        if (ObjectExtensions.referenceEquals(null, unitType)) {
            throw new ArgumentNullException("unitType");
        }
        // Starts from the rounded scaled value, not the original. The result can therefore differ
        // from a direct conversion of getValue().
        return this.onConvert((double) this.value / this.getUnitType().getFraction().getMultiplier(),
                this.getUnitType().getFraction(), unitType);
    }

    protected abstract double onConvert(double value, UnitType fromType, UnitType toType);

    public static class NumericMath {
        /**
         * Converts floating point value to an integral value representing the value multiplied by the fraction value of the UnitType.
         *
         * @param original The original value.
         * @param self     The current instance.
         * @return Returns up to 3 decimal digit precision value, scaled up to an integer value.
         */
        public static long toScaledLong(double original, Numeric[] self) {
            // A value in a unit other than its fraction unit is first converted to that fraction
            // unit and rounded to three decimals.
            if (UnitType.op_Inequality(self[0].getUnitType().getFraction(), self[0].getUnitType())) {
                original = msMath.round(self[0].onConvert(original, self[0].getUnitType(), self[0].getUnitType().getFraction()), 3, (short) 1);
            }
            // For example, with a multiplier of 1000, a value of 2.5 is stored as 2500.
            return Operators.castToInt64(original * self[0].getUnitType().getFraction().getMultiplier(), 14);
        }

        /**
         * Computes the difference of two {@link Numeric} values.
         *
         * @param left  The first value.
         * @param right The second value.
         * @return Returns the difference of two values.
         */
        public static double difference(Numeric left, Numeric right) {
            // The result is expressed in left's fraction unit. Both operands are assumed to use
            // the same fraction multiplier.
            return (double) (left.value - right.value) / left.getUnitType().getFraction().getMultiplier();
        }

        /**
         * Determines whether the specified left number is strictly greater than the specified right number.
         *
         * @param left  The left operand.
         * @param right The right operand.
         * @return Returns true if left is strictly greater than right, otherwise false.
         */
        public static boolean isGreater(Numeric left, Numeric right) {
            // The scaled values are compared without checking unit category.
            return left.value > right.value;
        }

        /**
         * Determines whether the specified left number is greater than or equal to the specified right number.
         *
         * @param left  The left operand.
         * @param right The right operand.
         * @return Returns true if left is greater than or equal to right, otherwise false.
         */
        public static boolean isGreaterOrEqual(Numeric left, Numeric right) {
            return left.value >= right.value;
        }
    }
}
