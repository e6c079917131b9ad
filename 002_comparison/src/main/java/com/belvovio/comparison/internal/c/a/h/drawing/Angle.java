/*
 * Angle quantity that stores its value and unit through Dimension and Numeric. Numeric calls
 * onConvert, and every instance routes those conversions to one shared static AngleConverter.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.converters.AngleConverter;

public class Angle extends Dimension {
    private static final AngleConverter converter = new AngleConverter();

    public Angle(double value, UnitType type) {
        super(value, type);
    }

    @Override
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        return converter.convert(value, fromType, toType);
    }
}
