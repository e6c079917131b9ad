/*
 * Declares an integer-backed enumeration type on EnumBase, and the private constructor keeps it
 * from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.t;

public final class GanttBarSize extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase {
    static {
        com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(GanttBarSize.class, Integer.class) {
            {
                // The static initializer runs once, when the class is first loaded, and registers
                // seven entries with values 0 through 6 in ascending order.
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 5L);
                addValue(StringDecoder.decode(new byte[]{}), 6L);
            }
        });
    }

    private GanttBarSize() {
    }
}
