package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.converters.ResolutionConverter;

/**
 * Resolution in different units.
 */
public class Resolution extends Dimension {
    /**
     * Converter for resolution.
     */
    private static final ResolutionConverter converter = new ResolutionConverter();

    /**
     * Initializes a new instance of the {@link Resolution} class.
     *
     * @param value Value in specified unit type.
     * @param type  Unit type.
     */
    public Resolution(double value, UnitType type) {
        super(value, type);
    }

    /**
     * Performs a conversion from {@code float} to {@link Resolution}.
     *
     * @param value Value in DPI (dots per inch).
     * @return Resolution in DPI.
     */
    public static Resolution to_Resolution(float value) {
        // The float widens to double unchanged, and the result is always in DPI.
        return Unit.fromDotsPerInch(value);
    }

    /**
     * Implements the operator ==.
     *
     * @param a A.
     * @param b B.
     * @return The result of the operator.
     */
    public static boolean op_Equality(Resolution a, Resolution b) {
        // Two nulls, or the same instance, are equal. A null first operand against a non-null
        // second is unequal.
        if (ObjectExtensions.referenceEquals(a, b)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(a, null)) {
            return false;
        }

        // b is typed as Resolution, so this binds to equals(Unit), which returns false for a null
        // b.
        return a.equals(b);
    }

    @Override
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        // All Resolution instances share one converter.
        return converter.convert(value, fromType, toType);
    }
}
