/*
 * Converts a note class between its string form, footnote or endnote, and the int code kept by
 * EnumValues. An unrecognised string parses to 0, and formatNoteClass passes any code straight to
 * nameOf.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class NoteClassEnum
{
    public static int parseNoteClass(String value)
    {
        return NoteClassEnum.values.contains(value) ? NoteClassEnum.values.indexOf(value) : 0;
    }

    public static String formatNoteClass(int value)
    {
        return NoteClassEnum.values.nameOf(value);
    }

    static
    {
        values = new EnumValues(1, new String[]
                {
                    "footnote", "endnote"
                });
    }

    private static final EnumValues values;
}
