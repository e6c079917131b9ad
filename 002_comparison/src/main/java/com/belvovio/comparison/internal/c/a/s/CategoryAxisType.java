/*
 * Defines two Integer-backed category axis kinds, Text as 0 and Date as 1, registered with the
 * throws_ base when the class initializes; there is no NotDefined value.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a type of category axis.
 * 
 */
public final class CategoryAxisType extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_ {
    private final static class __Conf extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_.new_ {
        public __Conf() {
            super(CategoryAxisType.class, Integer.class);
            addConstant("Text", (long)0);
            addConstant("Date", 1L);
        }
    }
    static { com.belvovio.comparison.internal.c.a.s.ms.System.throws_.register(new __Conf()); }

    private CategoryAxisType() { }
}
