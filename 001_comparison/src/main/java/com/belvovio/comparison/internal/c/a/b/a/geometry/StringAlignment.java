/*
 * Registers three alignment names with Enums under an Integer base type: Near as 0, Center as 1
 * and Far as 2.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Enums;

public final class StringAlignment {
    // Registers the constant names and their values.
    static {
        Enums.register(new Enums.SimpleEnum(StringAlignment.class, Integer.class) {
            {
                addConstant("Near", 0L);
                addConstant("Center", 1L);
                addConstant("Far", 2L);
            }
        });
    }
}
