/*
 * Converts the object-type names all, placeholders and none to integer codes and back using one
 * shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ObjectsTypeIndex
{
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues OBJECT_TYPES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[]{"all", "placeholders", "none"});

    public static int parse(String provided)
    {
        // Names outside the table become 0.
        return OBJECT_TYPES.isDefined(provided) ? OBJECT_TYPES.indexOf(provided) : 0;
    }

    public static String format(int data) { return OBJECT_TYPES.nameOf(data); }
}
