/*
 * Declares an integer-backed enumeration type on EnumBase whose static initializer registers
 * sixteen entries with values 0 through 15 in ascending order, and whose private constructor keeps
 * it from being instantiated. Gridline.equals passes this class to EnumComparer.areEqual, so
 * gridline types are compared as members of this enumeration.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 	Represents gridlines that can appear in the Gantt chart.
 */
public final class GridlineType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase {
    static {
        // Registration happens once, when the class is first initialized, and gives SimpleValues
        // this class together with Integer.class.
        com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(GridlineType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
                addValue(StringDecoder.decode(new byte[] {}), 4L);
                addValue(StringDecoder.decode(new byte[] {}), 5L);
                addValue(StringDecoder.decode(new byte[] {}), 6L);
                addValue(StringDecoder.decode(new byte[] {}), 7L);
                addValue(StringDecoder.decode(new byte[] {}), 8L);
                addValue(StringDecoder.decode(new byte[] {}), 9L);
                addValue(StringDecoder.decode(new byte[] {}), 10L);
                addValue(StringDecoder.decode(new byte[] {}), 11L);
                addValue(StringDecoder.decode(new byte[] {}), 12L);
                addValue(StringDecoder.decode(new byte[] {}), 13L);
                addValue(StringDecoder.decode(new byte[] {}), 14L);
                addValue(StringDecoder.decode(new byte[] {}), 15L);
            }
        });
    }

    private GridlineType() {
    }
}
