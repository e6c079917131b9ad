/*
 * Static helpers for equality and hashing that accept nulls and compare doubles through their
 * 64-bit representation from the converter.
 */
package com.belvovio.comparison.internal.core.shared.html.framework.linebreak;

import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.LittleEndianConverter;

/**
 * Null-safe equality and hash helpers, with bit-exact handling of doubles.
 */
public class ObjectEquality {

    private ObjectEquality() {
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // A null is equal only to another null; the same reference is equal without calling
        // equals, and otherwise a.equals(b) decides.
        return a == null ? b == null : a == b || a.equals(b);
    }

    public static int hashCodeNullSafe(Object o) {
        // Gives 0 for null, so a null hashes the same as any object whose hashCode is 0.
        return o == null ? 0 : o.hashCode();
    }

    public static boolean doubleEquals(double a, double b) {
        // Compares the two 64-bit values from the converter instead of using ==.
        return LittleEndianConverter.doubleToInt64Bits(a) == LittleEndianConverter.doubleToInt64Bits(b); // handle NaN as well
    }

    public static int doubleHashCode(double value) {
        long temp = LittleEndianConverter.doubleToInt64Bits(value);
        // Folds the high 32 bits into the low 32 bits with XOR; the cast keeps only the low half.
        // For example, 0x0000000100000002 gives 1 ^ 2 = 3.
        return (int)(temp ^ (temp >> 32));
    }
}
