/*
 * Defines named black-and-white rendering modes as numeric constants of a Byte-backed enumeration:
 * the nested __Conf adds each name and value, and the static block registers that configuration
 * with the throws_ base when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Represents the methods of rendering black-and-white drawings.
/// </summary>
public final class BlackWhiteMode extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_ {
    private final static class __Conf extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_.new_ {
        public __Conf() {
            super(BlackWhiteMode.class, Byte.class);
            // NotDefined is the only negative value; the rest run from 0 to 10 without gaps.
            addConstant("NotDefined", (long)-1);
            addConstant("Color", (long)0);
            addConstant("Automatic", 1L);
            addConstant("Gray", 2L);
            addConstant("LightGray", 3L);
            addConstant("InverseGray", 4L);
            addConstant("GrayWhite", 5L);
            addConstant("BlackGray", 6L);
            addConstant("BlackWhite", 7L);
            addConstant("Black", 8L);
            addConstant("White", 9L);
            addConstant("Hidden", 10L);
        }
    }
    static { com.belvovio.comparison.internal.c.a.s.ms.System.throws_.register(new __Conf()); }

    private BlackWhiteMode() { }
}
