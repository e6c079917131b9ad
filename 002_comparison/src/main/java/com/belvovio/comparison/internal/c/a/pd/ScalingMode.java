/*
 * Registers two named scaling modes with EnumBase, Proportional as 0 and Anamorphic as 1, and the
 * private constructor blocks other instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class ScalingMode extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(ScalingMode.class, Integer.class) {
            {
                addValue("Proportional", 0L);
                addValue("Anamorphic", 1L);
            }
        });
    }

    private ScalingMode() {
    }
}
