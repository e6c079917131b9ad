/*
 * Registers the World, Page and Device coordinate spaces as 0, 1 and 2 in the shared Enum registry
 * when the class initializes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies the coordinate space for graphics operations.
 */
public final class CoordinateSpace {

    static {
        Enum.register(new Enum.SimpleEnum(CoordinateSpace.class, Integer.class) {
            {
                addConstant("World", 0L);
                addConstant("Page", 1L);
                addConstant("Device", 2L);
            }
        });
    }
}
