/*
 * Registers four named cases for when scaling applies with EnumBase, from Always as 0 to Never as
 * 3, and the private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class ScalingReason extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(ScalingReason.class, Integer.class) {
            {
                addValue("Always", 0L);
                addValue("IconIsBigger", 1L);
                addValue("IconIsSmaller", 2L);
                addValue("Never", 3L);
            }
        });
    }

    private ScalingReason() {
    }
}
