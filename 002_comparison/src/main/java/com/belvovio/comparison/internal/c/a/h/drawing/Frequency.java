/*
 * Frequency quantity that stores its value and unit through Dimension and Numeric. Numeric calls
 * onConvert, and every instance routes those conversions to one shared static FrequencyConverter.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.converters.FrequencyConverter;

public class Frequency extends Dimension {
    private static final FrequencyConverter converter = new FrequencyConverter();

    public Frequency(double value, UnitType type) {
        super(value, type);
    }

    @Override
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        return converter.convert(value, fromType, toType);
    }
}
