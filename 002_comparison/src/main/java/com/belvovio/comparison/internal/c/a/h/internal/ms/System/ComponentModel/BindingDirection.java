package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

/**
 * Provides values to set the direction of binding, that is from the
 * binding source to the binding target, or the reverse.
 */
public final class BindingDirection extends com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Enum {
    static {
        // Registers OneWay as 0 and TwoWay as 1, stored as Integer values.
        com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Enum.SimpleEnum(BindingDirection.class, Integer.class) {
            {
                addConstant("OneWay", 0L);
                addConstant("TwoWay", 1L);
            }
        });
    }
}
