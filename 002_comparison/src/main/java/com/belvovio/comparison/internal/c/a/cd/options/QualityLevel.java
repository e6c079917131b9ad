/*
 * Registers a three-level quality enumeration with EnumBase when the class initializes: Low,
 * Medium and High map to 0, 1 and 2. No instances can be made.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.common.EnumBase;

/**
Quality levels.
*/
public final class QualityLevel extends com.belvovio.comparison.internal.cadcore.common.EnumBase {
    private QualityLevel() {
    }

    static {
        com.belvovio.comparison.internal.cadcore.common.EnumBase.register(new EnumBase.EnumTypeInfo(QualityLevel.class, Integer.class) {
            {
                addConstant("Low", 0L);
                addConstant("Medium", 1L);
                addConstant("High", 2L);
            }
        });
    }
}
