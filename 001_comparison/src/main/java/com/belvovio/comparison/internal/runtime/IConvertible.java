/*
 * Declares conversions of one value to Java primitives, String, StructValue, NumericValue and a
 * tick count. Every method takes an IFormatProvider.
 */
package com.belvovio.comparison.internal.runtime;

@AffineMatrix
public interface IConvertible {
    boolean toBoolean(IFormatProvider provider);

    byte toByte(IFormatProvider provider);

    char toChar(IFormatProvider provider);

    StructValue toTypeK(IFormatProvider provider);

    NumericValue toTypeP(IFormatProvider provider);

    double toDouble(IFormatProvider provider);

    short toInt16(IFormatProvider provider);

    int toInt32(IFormatProvider provider);

    long toInt64(IFormatProvider provider);

    /**
     * Java's byte is signed, so an unsigned 8-bit result above 127 comes back negative here.
     * Callers must mask with 0xFF to read 0 to 255.
     */
    byte toUInt8(IFormatProvider provider);

    float toSingle(IFormatProvider provider);

    String toStringValue(IFormatProvider provider);

    /**
     * An unsigned 32-bit result fits in a Java int only as its bit pattern. Values above
     * Integer.MAX_VALUE read as negative unless widened with Integer.toUnsignedLong.
     */
    int toUInt32(IFormatProvider provider);

    long toUInt64(IFormatProvider provider);

    long toDateTicks(IFormatProvider provider);
}
