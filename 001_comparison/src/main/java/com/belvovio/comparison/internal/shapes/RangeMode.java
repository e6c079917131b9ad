/*
 * Registers two Integer-backed values with EnumBase, Exclusive as 0 and Inclusive as 1. Instances
 * cannot be created.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class RangeMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Values(RangeMode.class, Integer.class) {
            {
                addValue("Exclusive", 0L);
                addValue("Inclusive", 1L);
            }
        });
    }

    private RangeMode() {
    }
}
