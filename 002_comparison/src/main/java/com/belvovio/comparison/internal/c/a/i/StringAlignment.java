/*
 * Registers three named integer codes, Near 0, Center 1 and Far 2, with the Enum registry when the
 * class is first initialized; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class StringAlignment extends Enum {
    static {
        Enum.register(new StringAlignmentConstants());
    }

    private StringAlignment() {
    }

    private static final class StringAlignmentConstants extends SimpleEnum {
        StringAlignmentConstants() {
            super(StringAlignment.class, Integer.class);
            addConstant("Near", 0L);
            addConstant("Center", 1L);
            addConstant("Far", 2L);
        }
    }
}
