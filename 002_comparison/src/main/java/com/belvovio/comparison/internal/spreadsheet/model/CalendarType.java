/*
 * Converts calendar-type names to int codes and back. Both static methods consult the same
 * EnumLookup, which is built once from thirteen names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/// <summary>
/// Calendar types enumeration
/// </summary>
public class CalendarType
{
    private static final EnumLookup values = new EnumLookup
        (
            1,
            new String[]
            {
                "none",
                "gregorian",
                "gregorianUs",
                "japan",
                "taiwan",
                "korea",
                "hijri",
                "thai",
                "hebrew",
                "gregorianMeFrench",
                "gregorianArabic",
                "gregorianXlitEnglish",
                "gregorianXlitFrench"
            }
        );

    public static int parse(String text)
    {
        // Unknown text, such as any spelling the lookup does not hold, is reported as 0 without
        // calling indexOf.
        return values.contains(text) ? values.indexOf(text) : 0;
    }

    public static String format(int value)
    {
        // Passes the code straight to nameOf; no range check happens here.
        return values.nameOf(value);
    }
}
