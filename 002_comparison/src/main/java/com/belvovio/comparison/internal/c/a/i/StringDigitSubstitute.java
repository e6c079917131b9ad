/*
 * Registers four named integer codes, User 0, None 1, National 2 and Traditional 3, with the Enum
 * registry during class initialization; it cannot be instantiated and holds no other state.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class StringDigitSubstitute extends Enum {
    static {
        Enum.register(new StringDigitSubstituteConstants());
    }

    private StringDigitSubstitute() {
    }

    private static final class StringDigitSubstituteConstants extends SimpleEnum {
        StringDigitSubstituteConstants() {
            super(StringDigitSubstitute.class, Integer.class);
            addConstant("User", 0L);
            addConstant("None", 1L);
            addConstant("National", 2L);
            addConstant("Traditional", 3L);
        }
    }
}
