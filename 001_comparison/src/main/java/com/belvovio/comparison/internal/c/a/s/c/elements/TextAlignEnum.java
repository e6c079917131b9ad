/*
 * Maps the names centered and match to indices and back through an EnumValues table. indexOf
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/** 
 <para>Values "centered" and "match"; unknown names map to index 0.</para>
*/
public class TextAlignEnum
{
    private static final EnumValues VALUES = new EnumValues(1, new String[]{"centered", "match"});

    public static int indexOf(String value)
    {
        return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
    }

    public static String nameOf(int value)
    {
        return VALUES.nameOf(value);
    }

}
