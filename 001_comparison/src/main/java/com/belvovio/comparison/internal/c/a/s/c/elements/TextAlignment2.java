/*
 * Converts between the alignment names left, center and right and their EnumValues indexes,
 * returning 0 for any name it does not recognise.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps the alignment names left, center and right to indexes.
 */
public class TextAlignment2
{

    private static final EnumValues ALIGNMENTS = new EnumValues(1,
            new String[]{"left",
            "center",
            "right"});

    /**
     * contains is checked first, so an unknown name yields 0 instead of whatever indexOf would
     * return.
     */
    public static int parseIndex(String value)
    {
        return ALIGNMENTS.contains(value)
                ? ALIGNMENTS.indexOf(value)
                : 0;
    }

    /**
     * The index is passed straight to EnumValues with no range check here.
     */
    public static String formatName(int index)
    {
        return ALIGNMENTS.getName(index);
    }

}
