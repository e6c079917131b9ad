/*
 * Converts between four persistence-type names and integer codes using an EnumValues table built
 * without the leading numeric argument that the other maps pass.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PersistTypeMap
{
    private static final EnumValues PERSIST_NAMES = new EnumValues(new String[]{"persistPropertyBag", "persistStream",
            "persistStreamInit", "persistStorage"});

    public static int parseType(String value)
    {
        // There is no contains check here, so an unknown name gets whatever getValue does with it.
        return PERSIST_NAMES.getValue(value);
    }

    public static String formatType(int value)
    {
        return PERSIST_NAMES.getName(value);
    }
}
