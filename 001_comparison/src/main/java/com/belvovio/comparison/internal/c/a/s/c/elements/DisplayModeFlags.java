/*
 * Converts a display mode between its text form, normal or strict, and an int through a shared
 * EnumValues table; unrecognised text parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DisplayModeFlags {
    private static final EnumValues modeNames = new EnumValues(1, new String[]{"normal", "strict"});
    
    public static int parseMode(String value)
    {
        return modeNames.contains(value) ? modeNames.indexOf(value) : 0;
    }
    
    public static String formatMode(int value)
    {
        return modeNames.nameOf(value);
    }
}
