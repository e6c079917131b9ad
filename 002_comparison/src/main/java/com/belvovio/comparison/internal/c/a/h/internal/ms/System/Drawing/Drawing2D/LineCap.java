/*
 * Registers line-cap names and values with Enum, and converts those values into
 * java.awt.BasicStroke cap constants for Java stroking.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

import java.awt.BasicStroke;

/**
 * Specifies the different styles that can be used for the ends of a line.
 */
public final class LineCap {

    static {
        Enum.register(new Enum.SimpleEnum(LineCap.class, Integer.class) {
            {
                addConstant("AnchorMask", 240L);
                addConstant("ArrowAnchor", 20L);
                addConstant("Custom", 255L);
                addConstant("DiamondAnchor", 19L);
                addConstant("Flat", 0L);
                addConstant("NoAnchor", 16L);
                addConstant("Round", 2L);
                addConstant("RoundAnchor", 18L);
                addConstant("Square", 1L);
                addConstant("SquareAnchor", 17L);
                addConstant("Triangle", 3L);
            }
        });
    }

    /**
     * Only Square and Round, together with their Anchor forms, get a matching Java cap. Every
     * other value, including Flat, Triangle, Custom and any unregistered number, returns CAP_BUTT;
     * for example, 19 (DiamondAnchor) returns CAP_BUTT.
     */
    public static int fromNetToJava(int netCap) {
        switch (netCap) {
            case 1:  // Square
            case 17: // SquareAnchor
                return BasicStroke.CAP_SQUARE;
            case 2:  // Round
            case 18: // RoundAnchor
                return BasicStroke.CAP_ROUND;
            default:
                return BasicStroke.CAP_BUTT;
        }
    }
}
