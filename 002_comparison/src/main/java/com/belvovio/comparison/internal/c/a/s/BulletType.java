/*
 * Defines bullet kinds as Byte-backed named constants, registered with the throws_ base by the
 * static block when the class initializes.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents specific type of bullet.
 * 
 */
public final class BulletType extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_ {
    private final static class __Conf extends com.belvovio.comparison.internal.c.a.s.ms.System.throws_.new_ {
        public __Conf() {
            super(BulletType.class, Byte.class);
            // NotDefined takes -1, apart from None at 0 and the kinds from 1 to 3.
            addConstant("NotDefined", (long)-1);
            addConstant("None", (long)0);
            addConstant("Symbol", 1L);
            addConstant("Numbered", 2L);
            addConstant("Picture", 3L);
        }
    }
    static { com.belvovio.comparison.internal.c.a.s.ms.System.throws_.register(new __Conf()); }

    private BulletType() { }
}
