/*
 * Converts crossBetween values between their text names and int codes in both directions, using
 * one shared, fixed table that holds the two names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CrossBetweenConverter
{
    public static int parseCrossBetween(String value)
    {
        return ((int)valueNames.indexOf(value));
    }

    public static String formatCrossBetween(int value)
    {
        return valueNames.nameOf(value);
    }

    private final static EnumLookup valueNames = new EnumLookup(new String[] {
        "between",
        "midCat"
    });
}
