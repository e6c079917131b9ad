/*
 * Registers eight resize modes with the shared enum registry as integer constants 0 to 7; None is
 * 0 and the two resampling modes are 6 and 7. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class ResizeType extends Enum {
    private ResizeType() {
    }

    static {
        Enum.register(new SimpleEnum(ResizeType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("LeftTopToLeftTop", 1L);
                addConstant("RightTopToRightTop", 2L);
                addConstant("RightBottomToRightBottom", 3L);
                addConstant("LeftBottomToLeftBottom", 4L);
                addConstant("CenterToCenter", 5L);
                addConstant("LanczosResample", 6L);
                addConstant("NearestNeighbourResample", 7L);
            }
        });
    }
}
