package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

/**
 * Specifies that a property can be used as a binding source or
 * target.
 */
public final class BindableSupport extends com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Enum {
    static {
        // Registers No as 0, Yes as 1 and Default as 2, stored as Integer values.
        com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Enum.SimpleEnum(BindableSupport.class, Integer.class) {
            {
                addConstant("No", 0L);
                addConstant("Yes", 1L);
                addConstant("Default", 2L);
            }
        });
    }
}
