/*
 * Declares an integer-backed enumeration type on EnumBase whose static initializer registers three
 * entries with values 2, 1 and 0 in that order; the private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.t;

public final class GanttBarType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase {
    static {
        com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(GanttBarType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 0L);
            }
        });
    }

    private GanttBarType() {
    }
}
