/*
 * Converts between the words "below" and "above" and integer codes, using an EnumValues table
 * built from 1 and those two names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PositionConverter
{
    private final static EnumValues POSITION_VALUES = new EnumValues(
            1,
            new String[] { "below", "above" });

    public static int parsePosition(String position)
    {
        // Any string the table does not contain maps to 0 instead of reaching parse.
        if (!POSITION_VALUES.contains(position))
        {
            return 0;
        }
        else
        {
            return POSITION_VALUES.parse(position);
        }
    }

    /**
     * Formatting delegates straight to the table with no fallback for unknown codes.
     */
    public static String formatPosition(int position)
    {
        return POSITION_VALUES.format(position);
    }
}
