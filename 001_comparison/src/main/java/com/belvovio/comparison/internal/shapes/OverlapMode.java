/*
 * Registers three int-backed constants, Banner 0, None 1 and Overlapping 2, as a simple EnumBase
 * enum when the class loads.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class OverlapMode extends EnumBase {
    private OverlapMode() {
    }

    static {
        EnumBase.register(new EnumBase.SimpleEnum(OverlapMode.class, Integer.class) {
            {
                addConstant("Banner", 0L);
                addConstant("None", 1L);
                addConstant("Overlapping", 2L);
            }
        });
    }
}
