/*
 * Converts margin type names to integer codes and back through one shared EnumValues table;
 * parsing a name not found in the table yields 0 instead of a table lookup.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MarginTypeMapper
{
    // Unknown names fall back to 0
    public static int parseMarginType(final String value)
    {
        return MarginTypeMapper.MARGIN_NAMES.containsName(value) ? MarginTypeMapper.MARGIN_NAMES.indexOf(value) : 0;
    }

    public static String formatMarginType(final int value)
    {
        return MarginTypeMapper.MARGIN_NAMES.nameOf(value);
    }

    private static final EnumValues MARGIN_NAMES = new EnumValues(1, new String[]{"margin", "page", "column", "character", "leftMargin", "rightMargin", "insideMargin", "outsideMargin"});
}
