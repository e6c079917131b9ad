package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/** 
 <para>Value type names "num", "percent", "max", "min", "formula", "percentile"; unknown names map to index 0.</para>
*/
public class StatisticTypeEnum
{
    private static final EnumValues VALUES = new EnumValues(1, new String[]{"num", "percent", "max", "min", "formula", "percentile"});

    public static int indexOf(String value)
    {
        // A name not in the list returns 0 rather than failing.
        return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
    }

    public static String nameOf(int value)
    {
        return VALUES.nameOf(value);
    }

}
