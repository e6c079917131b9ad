/*
 * Registers the three LayoutKind constants, each with an Integer-backed value, in a static
 * initializer that runs when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices;

public final class LayoutKind extends com.belvovio.comparison.internal.bundled.dotnet.runtime.internal.ms.System.Enum {
    static {

        register(new SimpleEnum(LayoutKind.class, Integer.class) {
            {

                /**
                 * Unmanaged data members will be automatically arranged by the CLI.
                 */
                addConstant("Auto", 3L);

                addConstant("Explicit", 2L);

                // The values are not contiguous: Sequential is 0, Explicit 2 and Auto 3, and no
                // constant uses 1.
                addConstant("Sequential", 0L);
            }
        });
    }
}
