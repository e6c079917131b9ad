/*
 * Converts view-mode names to integer codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ViewModeMapper
{
    private static final EnumValues VIEW_MODES = new EnumValues(1, new String[] { "normal", "pageBreakPreview",
            "pageLayout" });

    // Unknown names map to 0.
    public static int parseViewMode(String value)
    {
        // contains is checked before getValue, so getValue only ever sees names that are in the
        // table.
        return VIEW_MODES.contains(value) ? VIEW_MODES.getValue(value) : 0;
    }

    public static String formatViewMode(int value)
    {
        // Converts the code back through the same table as parseViewMode.
        return VIEW_MODES.getName(value);
    }
}
