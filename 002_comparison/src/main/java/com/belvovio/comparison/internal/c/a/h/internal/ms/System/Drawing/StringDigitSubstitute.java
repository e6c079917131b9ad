/*
 * Registers four named digit-substitution values, 0 to 3, with the shared enum registry when the
 * class initializes; the class has no other members.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

/**
 * Specifies how to display local digits.
 */
public final class StringDigitSubstitute {
    static {
        com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.SimpleEnum(StringDigitSubstitute.class, Integer.class) {
            {
		addConstant("User", 0L);
		addConstant("None", 1L);
		addConstant("National", 2L);
		addConstant("Traditional", 3L);
            }
        });
    }
}
