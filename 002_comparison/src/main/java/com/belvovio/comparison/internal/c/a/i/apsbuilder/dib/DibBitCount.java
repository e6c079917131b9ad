/*
 * Registers a set of named constants for DIB bit counts, each backed by Short, with the shared
 * Enum registry in a static initializer; the private constructor stops instances from being
 * created.
 */
package com.belvovio.comparison.internal.c.a.i.apsbuilder.dib;

public final class DibBitCount extends com.belvovio.comparison.internal.c.a.i.system.Enum {
    private DibBitCount() {
    }

    static {
        com.belvovio.comparison.internal.c.a.i.system.Enum.register(new com.belvovio.comparison.internal.c.a.i.system.Enum.SimpleEnum(DibBitCount.class, Short.class) {
            {
                addConstant("BIT_COUNT_0", 0L);
                addConstant("BIT_COUNT_1", 1L);
                // Names count entries in order rather than by value: BIT_COUNT_2 registers 4 and
                // BIT_COUNT_6 registers 32.
                addConstant("BIT_COUNT_2", 4L);
                addConstant("BIT_COUNT_3", 8L);
                addConstant("BIT_COUNT_4", 16L);
                addConstant("BIT_COUNT_5", 24L);
                addConstant("BIT_COUNT_6", 32L);
            }
        });
    }
}
