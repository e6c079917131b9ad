/*
 * Static helpers treat a primitive float as a value with methods. Equality and ordering give NaN a
 * fixed place, and there are tests for infinity and NaN. The parse overloads forward to
 * PictureFrameModel. The toString overloads resolve the provider to a NumberFormatInfo and then
 * call ByteFormatter. tryParse wraps the styled parse and reports failure through a one-element
 * array instead of throwing.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.core.System.ByteFormatter;
import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.core.System.PictureFrameModel;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

@Extensions
public final class SingleExtensions {

    /**
     * Returns whether both values are equal; NaN is treated as equal to NaN.
     */
    public static boolean equals(float value, float obj) {
        // Alone, == is false when both values are NaN, so the second clause makes NaN equal to
        // itself; 0.0f and -0.0f are equal through ==.
        return ((obj == value) || (isNaN(obj) && isNaN(value)));
    }

    /**
     * Returns the hash code for this instance.
     *
     * @param value
     * @return A 32-bit signed integer hash code.
     */
    public static int getHashCode(float value) {
        return new Float(value).hashCode();
    }

    public static boolean isInfinity(float d) {
        return d == Float.POSITIVE_INFINITY || d == Float.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float d) {
        // Widening to double keeps NaN exactly when the float was NaN.
        return Double.isNaN(d);
    }

    public static boolean isNegativeInfinity(float value) {
        return value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float value) {
        return value == Float.POSITIVE_INFINITY;
    }

    public static float parse(String s) {
        return PictureFrameModel.parse(s);
    }

    public static float parse(String s, IFormatProvider provider) {
        return PictureFrameModel.parse(s, provider);
    }

    public static float parse(String s, int numberStyles, IFormatProvider provider) {
        return PictureFrameModel.parse(s, numberStyles, provider);
    }

    public static String toString(float value) {
        // Without a provider, the current format info and the general format "G" are used; the
        // provider overload below passes a null format instead.
        return ByteFormatter.format("G", value, NumberFormatInfo.getCurrentInfo());
    }

    public static String toString(float value, IFormatProvider provider) {
        return ByteFormatter.format(null, value, NumberFormatInfo.getInstance(provider));
    }

    public static String toString(float value, String format, IFormatProvider provider) {
        return ByteFormatter.format(format, value, NumberFormatInfo.getInstance(provider));
    }

    public static int compareTo(float value, float other) {
        if (isPositiveInfinity(value) && isPositiveInfinity(other)) {
            return 0;
        }
        if (isNegativeInfinity(value) && isNegativeInfinity(other)) {
            return 0;
        }
        // NaN orders below every other value: NaN against a number gives -1, a number against NaN
        // gives 1, and two NaNs give 0.
        if (isNaN(other)) {
            if (isNaN(value)) {
                return 0;
            }
            return 1;
        } else if (isNaN(value) && !isNaN(other)) {
            return -1;
        }
        // Otherwise ordinary comparison decides, so 0.0f and -0.0f compare as 0.
        if (value > other) {
            return 1;
        } else if (value < other) {
            return -1;
        }
        return 0;
    }

    public static boolean tryParse(String text, int numberStyles, IFormatProvider provider, float[] refValue) {
        try {
            // refValue acts as an output parameter, and its first slot is written on both paths.
            refValue[0] = SingleExtensions.parse(text, numberStyles, provider);
            return true;
        } catch (java.lang.Exception e) {
            // Any exception from parsing, not only a format error, becomes false with 0 stored.
            refValue[0] = 0.00f;
            return false;
        }
    }
}
