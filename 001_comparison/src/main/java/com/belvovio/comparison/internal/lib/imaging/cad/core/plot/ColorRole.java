/*
 * Registers an integer-backed enumeration with EnumBase when the class loads: None is 0, and A, B,
 * R, T, V, C, L, P are 1 to 8, the same numbers CodeValueTable gives the matching lowercase
 * letters.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorRole extends EnumBase {

    static {
        EnumBase.register(new ColorRole.Definition());
    }

    private ColorRole() {
    }

    private final static class Definition extends EnumDefinition {
        Definition() {
            super(ColorRole.class, Integer.class);
            addConstant("None", 0L);
            addConstant("A", 1L);
            addConstant("B", 2L);
            addConstant("R", 3L);
            addConstant("T", 4L);
            addConstant("V", 5L);
            addConstant("C", 6L);
            addConstant("L", 7L);
            addConstant("P", 8L);
        }
    }
}
