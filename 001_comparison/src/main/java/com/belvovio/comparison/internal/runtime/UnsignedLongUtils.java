/*
 * Static helpers that treat a long's 64 bits as an unsigned value. compare widens both operands to
 * BigInteger. Parsing and formatting go to NumberParser and UnsignedFormatter along with the
 * caller's format provider.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.helpers.util.NumberParser;
import com.belvovio.comparison.internal.ported.framework.core.helpers.util.UnsignedFormatter;
import com.belvovio.comparison.internal.ported.framework.core.lang.ContextFactory;

import java.math.BigInteger;

@ContextFactory
public final class UnsignedLongUtils {

    public static int compare(long x, long y) {
        // Both values are widened before comparing, so compare(-1, 1) is positive: -1 stands for
        // 2^64-1.
        BigInteger bx = toBigInteger(x);
        BigInteger by = toBigInteger(y);

        return bx.compareTo(by);
    }

    public static long parseUnsigned(String value, int fromBase, IFormatProvider provider) {
        return NumberParser.parse(value, fromBase, provider);
    }

    public static String toUnsignedString(long value, IFormatProvider provider) {
        return UnsignedFormatter.formatLong(null, value, provider);
    }

    public static String formatUnsigned(long value, String format, IFormatProvider provider) {
        return UnsignedFormatter.formatLong(format, value, provider);
    }

    public static BigInteger toBigInteger(long value) {
        BigInteger bi;

        if (value >= 0L) {
            bi = BigInteger.valueOf(value);
        } else {
            // Negative values stand for 2^63 and above.
            bi = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE).add(BigInteger.valueOf(Long.MIN_VALUE - value).abs());
        }

        // Long.MIN_VALUE - value cannot overflow for a negative value. -1 gives 2^63 + (2^63-1) =
        // 2^64-1, and Long.MIN_VALUE gives exactly 2^63.
        return bi;
    }

}
