/*
 * Package-private enum that registers Default as 0 and AdjustableArrowCap as 1 with Enum when the
 * class initializes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

final class CustomLineCapType {

    static {
        Enum.register(new Enum.SimpleEnum(CustomLineCapType.class, Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("AdjustableArrowCap", 1L);
            }
        });
    }
}
