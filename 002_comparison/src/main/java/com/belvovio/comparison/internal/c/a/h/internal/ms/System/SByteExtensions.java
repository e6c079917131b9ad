/*
 * Static helpers for signed bytes. parse forwards to ByteParser with the caller's number styles
 * and provider. Both toString overloads forward to ByteFormatter, and the one without a format
 * passes a null format.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.core.System.ByteFormatter;
import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.core.System.ByteParser;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Extensions;

@Extensions
public final class SByteExtensions {
    /**
     * Converts a String to a SByte.
     */
    public static byte parse(String s, int numberStyles, IFormatProvider provider) {
        return ByteParser.parse(s, numberStyles, provider);
    }

    public static String toString(byte _this, IFormatProvider provider) {
        return ByteFormatter.format(null, _this, provider);
    }

    public static String toString(byte _this, String format, IFormatProvider provider) {
        return ByteFormatter.format(format, _this, provider);
    }
}
