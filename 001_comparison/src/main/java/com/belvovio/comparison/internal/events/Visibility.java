/*
 * Enumeration-like type. Its static initializer registers Hidden as 0, Visible as 1 and Content as
 * 2 with EnumBase, using Integer as the underlying type.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.runtime.EnumBase;

public final class Visibility extends EnumBase {

    // Registers the named values of this enum type.
    static {
        EnumBase.register(new EnumBase.SimpleEnum(Visibility.class, Integer.class) {
            {
                addConstant("Hidden", 0L);
                addConstant("Visible", 1L);
                addConstant("Content", 2L);
            }
        });
    }
}
