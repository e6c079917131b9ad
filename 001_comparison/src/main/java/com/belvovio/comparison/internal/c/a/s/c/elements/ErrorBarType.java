/*
 * Converts the error-bar type names cust, fixedVal, percentage, stdDev and stdErr to int codes
 * through an EnumValues table, and back; unknown names give 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ErrorBarType
{
    private static final EnumValues values = new EnumValues(1, new String[]{"cust", "fixedVal", "percentage", "stdDev", "stdErr"});

    public static int parse(String value)
    {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String format(int i)
    {
        return values.nameOf(i);
    }
}
