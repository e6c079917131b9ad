/*
 * Length quantity that also carries a resolution, 72 unless one is given, used in every unit
 * conversion. Construction passes a LengthInit to Numeric, which calls initialize to copy the
 * resolution before it scales the value. Each conversion goes to a per-thread LengthConverter.
 * Subtraction, comparison and equality work on the scaled integer values kept by Numeric.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.converters.LengthConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ThreadStaticAttribute;

public class Length extends Dimension {
    /**
     * Init data that carries the resolution through the Numeric constructor into initialize.
     */
    private static class LengthInit extends NumericInit {
        private int resolution;

        public int getResolution() {
            return this.resolution;
        }

        public void setResolution(int value) {
            this.resolution = value;
        }
    }

    @ThreadStaticAttribute
    private static ThreadLocal<LengthConverter> Converter = new ThreadLocal<LengthConverter>();

    private static LengthConverter getGetConverter() {
        LengthConverter converter = Converter.get();
        if (converter == null) {
            Converter.set(new LengthConverter());
            converter = Converter.get();
        }
        return converter;
    }

    /**
     * Set by initialize, which runs inside the super constructor before the value is scaled; a
     * field initializer here would overwrite it afterwards.
     */
    private int resolution;

    public Length(final double value, final UnitType type) {
        this(value, type, 72);
    }

    public Length(final double value, final UnitType type, final int resolution) {
        super(new LengthInit() {{
            setValue(value);
            setResolution(resolution);
            setType(type);
        }});
    }

    public static Length op_Subtraction(Length a, Length b) {
        double difference = NumericMath.difference(a, b);
        // The difference is expressed in the unit's fraction unit, so it is converted back to a's
        // unit. A negative result is clamped to 0, so 2 pt minus 5 pt gives 0 pt.
        double result = Length.getGetConverter().convert(difference, a.getUnitType().getFraction(), a.resolution, a.getUnitType());
        if (result < 0.0) {
            result = 0.0;
        }
        return new Length(result, a.getUnitType(), a.resolution);
    }

    public static boolean op_GreaterThan(Length a, Length b) {
        return NumericMath.isGreater(a, b);
    }

    public static boolean op_GreaterThanOrEqual(Length a, Length b) {
        return NumericMath.isGreaterOrEqual(a, b);
    }

    /**
     * The same reference, including two nulls, is equal; a null a with a non-null b is unequal;
     * every other case goes to a.equals(b).
     */
    public static boolean op_Equality(Length a, Length b) {
        if (ObjectExtensions.referenceEquals(a, b)) {
            return true;
        }
        if (ObjectExtensions.referenceEquals(a, (Length) null)) {
            return false;
        }
        return a.equals(b);
    }

    public static boolean op_Inequality(Length a, Length b) {
        return !op_Equality(a, b);
    }

    /**
     * Called from the Numeric constructor; the cast relies on the data being a LengthInit, which
     * both constructors supply.
     */
    @Override
    public void initialize(UnitInit data) {
        this.resolution = ((LengthInit) data).getResolution();
        super.initialize(data);
    }

    @Override
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        // Converts with this instance's own resolution.
        return Length.getGetConverter().convert(value, fromType, this.resolution, toType);
    }
}
