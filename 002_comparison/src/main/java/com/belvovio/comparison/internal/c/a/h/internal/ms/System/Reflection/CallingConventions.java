/*
 * Registers the calling-convention flag names with the Enum registry as an Integer-backed flagged
 * enum; the private constructor stops instances being made.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute()
public final class CallingConventions extends Enum {
    static {
        Enum.register(new FlaggedEnum(CallingConventions.class, Integer.class) {
            {
                addConstant("Standard", 1L);
                addConstant("VarArgs", 2L);
                // Any is 3, the union of Standard (1) and VarArgs (2).
                addConstant("Any", 3L);
                addConstant("HasThis", 32L);
                addConstant("ExplicitThis", 64L);
            }
        });
    }

    private CallingConventions() {
    }
}
