/*
 * Converts trendline type names to integer codes and back via EnumValues. parse has no membership
 * check and no 0 fallback, so unlisted strings get whatever EnumValues.parse does with them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TrendlineTypeValues
{
    // Constants
    private static final EnumValues VALUES = new EnumValues(
        new String[] {"exp",
        "linear",
        "log",
        "movingAvg",
        "poly",
        "power"});

    // Methods
    public static int parse(String value)
    {
        return VALUES.parse(value);
    }

    public static String format(int value)
    {
        return VALUES.format(value);
    }
}
