/*
 * Registers three integer constants with EnumBase when the class initializes, Horizontal 0,
 * Vertical 1 and All 2; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class TextOrientation extends EnumBase {
    private TextOrientation() {
    }

    static {
        register(new OrientationRegistration());
    }

    private static final class OrientationRegistration extends EnumDefinition {
        OrientationRegistration() {
            super(TextOrientation.class, Integer.class);
            addConstant("Horizontal", 0L);
            addConstant("Vertical", 1L);
            addConstant("All", 2L);
        }
    }
}
