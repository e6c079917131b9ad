/*
 * Declares the ApartmentState enumeration. When the class initializes, it registers a SimpleEnum
 * with an Integer underlying type and three named constants. The private constructor keeps any
 * instance from being made.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.SerializableAttribute;

@SerializableAttribute
public final class ApartmentState extends com.belvovio.comparison.internal.core.common.dotnet.system.Enum {
    static {
        com.belvovio.comparison.internal.core.common.dotnet.system.Enum.register(new com.belvovio.comparison.internal.core.common.dotnet.system.Enum.SimpleEnum(ApartmentState.class, Integer.class) {
            {
                // Constants are registered with these values: STA 0, MTA 1, Unknown 2.
                addConstant("STA", 0L);
                addConstant("MTA", 1L);
                addConstant("Unknown", 2L);
            }
        });
    }

    private ApartmentState() {
    }
}
