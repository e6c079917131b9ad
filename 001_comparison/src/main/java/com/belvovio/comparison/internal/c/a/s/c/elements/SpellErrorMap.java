package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Maps spelling and grammar start and end marker names to integers. Any other name parses to 0
 * instead of reaching getValue.
 */
public class SpellErrorMap
{
    private static final EnumValues ATTRIBUTE_NAMES;

    public static int parseSpellError(String value)
    {
        return ATTRIBUTE_NAMES.contains(value) ? ATTRIBUTE_NAMES.getValue(value) : 0;
    }

    public static String formatSpellError(int value)
    {
        return ATTRIBUTE_NAMES.getName(value);
    }

    static
    {
        ATTRIBUTE_NAMES = new EnumValues(1, new String[]{"spellStart", "spellEnd",
                "gramStart", "gramEnd"});
    }
}
