/*
 * Registers four Integer-backed named constants for this enum-like type when the class
 * initializes; the values 1 to 4 are assigned by name, not by declaration order.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.interop;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.EnumType;

/**
 * Controls the marshaling behavior of string data types.
 */
public final class CharSet extends EnumType {
    static {
        EnumType.register(new EnumType.EnumBuilder(CharSet.class, Integer.class) {
            {
                addConstant("Ansi", 2L);
                addConstant("Auto", 4L);
                addConstant("None", 1L);
                addConstant("Unicode", 3L);
            }
        });
    }

}
