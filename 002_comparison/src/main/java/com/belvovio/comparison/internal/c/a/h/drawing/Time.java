/*
 * Represents a time measure as a Dimension whose unit conversions all go through one TimeConverter
 * shared by every Time instance.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.converters.TimeConverter;

/**
 * Time in different units.
 */
public class Time extends Dimension {
    /**
     * Converter for time.
     */
    private static final TimeConverter converter = new TimeConverter();

    @Override
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        // Passes the value and both unit types unchanged to the shared converter.
        return converter.convert(value, fromType, toType);
    }
}
