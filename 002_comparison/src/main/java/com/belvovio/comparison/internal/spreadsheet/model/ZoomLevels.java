/*
 * Converts the zoom names full, half and quarter to numbers and back through one EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ZoomLevels
{
    final static EnumLookup ZOOM_NAMES = new EnumLookup(new String[]{
            "full",
            "half",
            "quarter",
    });

    public static int indexOf(String name)
    {
        return ZOOM_NAMES.indexOf(name);
    }

    public static String nameOf(int type)
    {
        return ZOOM_NAMES.nameOf(type);
    }
}
