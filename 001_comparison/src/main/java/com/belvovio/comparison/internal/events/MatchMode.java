/*
 * Enumeration-like type. Its static initializer registers three named constants with EnumBase,
 * Always as 0, Never as 1 and Advanced as 2, with Integer as the underlying type.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.runtime.EnumBase;

public final class MatchMode extends EnumBase {

    // Registers the named values of this enum type.
    static {
        EnumBase.register(new EnumBase.SimpleEnum(MatchMode.class, Integer.class) {
            {
                addConstant("Always", 0L);
                addConstant("Never", 1L);
                addConstant("Advanced", 2L);
            }
        });
    }
}
