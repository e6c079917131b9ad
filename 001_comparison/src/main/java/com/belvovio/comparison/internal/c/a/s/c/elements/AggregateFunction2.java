/*
 * Maps aggregate function names to integer indices and back through a shared EnumValues table.
 * parseIndex returns 0 for any name not in the table, and nameOf looks up a name by its index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AggregateFunction2 {
    private static final EnumValues names = new EnumValues(1,
            new String[] {"none", "sum", "min", "max", "average", "count", "countNums", "stdDev", "var", "custom"});
    
    public static int parseIndex(String name) {
        return names.contains(name) ? names.indexOf(name) : 0;
    }
    
    public static String nameOf(int val) {
        return names.nameAt(val);
    }
}
