/*
 * Translates the orientation names "horz" and "vert" to int codes and back through one
 * package-visible lookup table; formatOrientation boxes the int before the lookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class OrientationConverter2
{
    public static int parseOrientation(String value)
    {
        return orientationNames.indexOf(value);
    }

    public static String formatOrientation(int value)
    {
        return orientationNames.nameOf(Integer.valueOf(value));
    }

    final static EnumLookup orientationNames = new EnumLookup(new String[] {
        "horz",
        "vert"
    });
}
