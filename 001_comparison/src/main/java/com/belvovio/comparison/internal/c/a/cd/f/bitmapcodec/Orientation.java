/*
 * Defines page orientation as an enumeration built on EnumBase. The static block registers four
 * named integer constants, 0 to 3, when the class loads. The private constructor keeps the type
 * from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class Orientation
        extends EnumBase {
    static {
        EnumBase.register(new OrientationConstants());
    }

    private Orientation() {
    }

    private static final class OrientationConstants
            extends EnumDefinition {
        OrientationConstants() {
            super(Orientation.class, Integer.class);
            // Portrait values are even and landscape values are odd, which is the parity
            // PaperSizes.getSize tests.
            addConstant("PORTRAIT", 0L);
            addConstant("LANDSCAPE", 1L);
            addConstant("REVERSE_PORTRAIT", 2L);
            addConstant("REVERSE_LANDSCAPE", 3L);
        }
    }
}
