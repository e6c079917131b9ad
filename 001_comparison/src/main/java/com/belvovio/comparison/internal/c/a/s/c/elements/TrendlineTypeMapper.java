/*
 * Maps the five trendline names, including the two-word "linear sigma", to int codes and back
 * through one EnumValues table; unknown names parse to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Provides mapping between trendline type strings and their enumeration values.
 *
 */
public class TrendlineTypeMapper {
    private static final EnumValues TREND_NAMES = new EnumValues(1, new String[]{"none",
        "linear", "sigma", "any", "linear sigma"});

    public static int parseTrendlineType(String value) {
        // The isDefined check makes undefined input yield 0 instead of going to toValue.
        return TREND_NAMES.isDefined(value) ? TREND_NAMES.toValue(value)
            : 0;
    }

    public static String formatTrendlineType(int trendlineType) {
        return TREND_NAMES.toName(trendlineType);
    }
}
