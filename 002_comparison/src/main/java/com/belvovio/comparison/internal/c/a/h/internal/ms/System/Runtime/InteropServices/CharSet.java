package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices;

public final class CharSet extends com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.Enum {
    static {

        // The numbers are fixed and do not follow declaration order: None 1, Ansi 2, Unicode 3,
        // Auto 4. Reordering these lines must keep each number.
        register(new SimpleEnum(CharSet.class, Integer.class) {
            {

                /**
                 * Specifies that the <see cref="T:System.Runtime.InteropServices.CharSet" /> enumrated field should be interpreted as an ANSI
                 * character set type.
                 */
                addConstant("Ansi", 2L);

                addConstant("Auto", 4L);

                addConstant("None", 1L);

                /**
                 * Specifies that the <see cref="T:System.Runtime.InteropServices.CharSet" /> enumerated field should be interpreted as a
                 * Unicode character set type.
                 */
                addConstant("Unicode", 3L);
            }
        });
    }
}
