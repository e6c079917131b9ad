/*
 * Registers three named scale modes with the EnumBase registry, each mapped to a fixed integer
 * value. The private constructor means these are reached only through that registry.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class ScaleModeInfo extends EnumBase {
    static {
        register(new EnumBase.EnumRegistration(ScaleModeInfo.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("FitToWidestContentWidth", 3L);
                addValue("ScaleToPageWidth", 256L);
            }
        });
    }

    private ScaleModeInfo() {
    }
}
