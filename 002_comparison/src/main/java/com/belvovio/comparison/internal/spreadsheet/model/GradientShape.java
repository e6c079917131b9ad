/*
 * Converts the six names from "linear" to "rectangular" to int codes and back through one static
 * EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class GradientShape
{
    private static final EnumLookup names = new EnumLookup(1, new String[]
                    {
                            "linear",
                            "axial",
                            "radial",
                            "ellipsoid",
                            "square",
                            "rectangular"
                    });

    public static int fromName(String s)
    {
        // Any name the lookup does not contain, for example "conic", yields 0 and skips indexOf.
        return (names.contains(s)) ? names.indexOf(s) : 0;
    }

    public static String toName(int i)
    {
        // The int is passed to getName unchecked.
        return names.getName(i);
    }
}
