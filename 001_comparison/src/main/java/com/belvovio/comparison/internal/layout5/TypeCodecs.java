/*
 * Holds shared TypeKey constants, each built from a TypedKey that pairs an integer code with the
 * Java class of its value and then converted by asRaw.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.Measure;

class TypeCodecs {
    public static final TypeKey<Integer, Integer, Integer> intCodec = new TypedKey<>(Integer.valueOf(2), Integer.class)
            .asRaw();

    public static final TypeKey<Measure, Integer, Measure> pointCodec = new TypedKey<>(Integer.valueOf(5), Measure.class).asRaw();

    public static final TypeKey<FormattedNumber, Integer, FormattedNumber> structCodec = new TypedKey<>(Integer.valueOf(9), FormattedNumber.class).asRaw();

    public static final TypeKey<Byte, Integer, Byte> byteCodec = new TypedKey<>(Integer.valueOf(10), Byte.class)
            .asRaw();

    /**
     * DateTime appears under code 3 here and under code 1 in startDateCodec, so the code, not the
     * class, tells the two keys apart.
     */
    public static final TypeKey<DateTime, Integer, DateTime> dateCodec = new TypedKey<>(Integer.valueOf(3), DateTime.class).asRaw();

    public static final TypeKey<Double, Integer, Double> doubleCodec = new TypedKey<>(Integer.valueOf(6), Double.class)
            .asRaw();

    public static final TypeKey<DateTime, Integer, DateTime> startDateCodec = new TypedKey<>(Integer.valueOf(1), DateTime.class).asRaw();

    public static final TypeKey<String, Integer, String> stringCodec = new TypedKey<>(Integer.valueOf(0), String.class)
            .asRaw();

    /**
     * Code 4 shares FormattedNumber with structCodec's code 9, so only the number distinguishes
     * them.
     */
    public static final TypeKey<FormattedNumber, Integer, FormattedNumber> structListCodec = new TypedKey<>(Integer.valueOf(4), FormattedNumber.class).asRaw();

}
