package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ImageRepeat
{
    private static final EnumValues imageRepeatValues = new EnumValues(1, new String[] { "no-repeat", "repeat", "stretch" });

    /**
     * A name outside the three repeat modes parses to 0 rather than causing an error.
     */
    public static int parseImageRepeat(String value)
    {
        return (imageRepeatValues.contains(value) ? imageRepeatValues.getIndex(value) : 0);
    }

    public static String formatImageRepeat(int value)
    {
        return imageRepeatValues.getName(value);
    }
}
