package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

import java.awt.BasicStroke;

/**
 * Specifies how to join consecutive line or curve segments in a figure (subpath) contained in a GraphicsPath object.
 */
public final class LineJoin {

    static {
        // Values run from 0 to 3 with no gaps.
        Enum.register(new Enum.SimpleEnum(LineJoin.class, Integer.class) {
            {
                addConstant("Miter", 0L);
                addConstant("Bevel", 1L);
                addConstant("Round", 2L);
                addConstant("MiterClipped", 3L);
            }
        });
    }

    /**
     * BasicStroke has no clipped miter, so MiterClipped (3), Miter and any unknown value all map
     * to JOIN_MITER.
     */
    public static int fromNetToJava(int netJoin) {
        switch (netJoin) {
            case 1: // Bevel
                return BasicStroke.JOIN_BEVEL;
            case 2: // Round
                return BasicStroke.JOIN_ROUND;
            default:
                return BasicStroke.JOIN_MITER;
        }
    }
}
