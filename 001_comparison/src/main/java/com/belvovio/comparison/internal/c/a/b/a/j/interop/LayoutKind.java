/*
 * Registers three Integer-backed named constants for this enum-like type in a static initializer,
 * which runs when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.interop;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.EnumType;

public final class LayoutKind extends EnumType {
    static {
        EnumType.register(new EnumType.EnumBuilder(LayoutKind.class, Integer.class) {
            {
                addConstant("Auto", 3L);
                addConstant("Explicit", 2L);
                addConstant("Sequential", 0L);
            }
        });
    }
}
