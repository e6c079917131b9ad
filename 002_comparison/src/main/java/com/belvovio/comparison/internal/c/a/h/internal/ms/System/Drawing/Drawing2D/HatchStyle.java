/*
 * Registers hatch pattern names and their integer values in the shared Enum registry when the
 * class initializes. Constants are added in alphabetical order rather than by value. The values
 * are not unique: Cross, LargeGrid and Max all register 4, and Horizontal and Min both register 0.
 * The class has no members of its own, so lookups go through Enum.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies the different patterns available for HatchBrush objects.
 */
public final class HatchStyle {

    static {
        Enum.register(new Enum.SimpleEnum(HatchStyle.class, Integer.class) {
            {
                // Values run from 0 to 52 and fall into numeric blocks, for example Percent05
                // through Percent90 take 6 to 17.
                addConstant("BackwardDiagonal", 3L);
                addConstant("Cross", 4L);
                addConstant("DarkDownwardDiagonal", 20L);
                addConstant("DarkHorizontal", 29L);
                addConstant("DarkUpwardDiagonal", 21L);
                addConstant("DarkVertical", 28L);
                addConstant("DashedDownwardDiagonal", 30L);
                addConstant("DashedHorizontal", 32L);
                addConstant("DashedUpwardDiagonal", 31L);
                addConstant("DashedVertical", 33L);
                addConstant("DiagonalBrick", 38L);
                addConstant("DiagonalCross", 5L);
                addConstant("Divot", 42L);
                addConstant("DottedDiamond", 44L);
                addConstant("DottedGrid", 43L);
                addConstant("ForwardDiagonal", 2L);
                addConstant("Horizontal", 0L);
                addConstant("HorizontalBrick", 39L);
                addConstant("LargeCheckerBoard", 50L);
                addConstant("LargeConfetti", 35L);
                // Shares the value 4 with Cross and Max, so any code that compares these integers
                // treats the three as the same style.
                addConstant("LargeGrid", 4L);
                addConstant("LightDownwardDiagonal", 18L);
                addConstant("LightHorizontal", 25L);
                addConstant("LightUpwardDiagonal", 19L);
                addConstant("LightVertical", 24L);
                addConstant("Max", 4L);
                addConstant("Min", 0L);
                addConstant("NarrowHorizontal", 27L);
                addConstant("NarrowVertical", 26L);
                addConstant("OutlinedDiamond", 51L);
                addConstant("Percent05", 6L);
                addConstant("Percent10", 7L);
                addConstant("Percent20", 8L);
                addConstant("Percent25", 9L);
                addConstant("Percent30", 10L);
                addConstant("Percent40", 11L);
                addConstant("Percent50", 12L);
                addConstant("Percent60", 13L);
                addConstant("Percent70", 14L);
                addConstant("Percent75", 15L);
                addConstant("Percent80", 16L);
                addConstant("Percent90", 17L);
                addConstant("Plaid", 41L);
                addConstant("Shingle", 45L);
                addConstant("SmallCheckerBoard", 49L);
                addConstant("SmallConfetti", 34L);
                addConstant("SmallGrid", 48L);
                addConstant("SolidDiamond", 52L);
                addConstant("Sphere", 47L);
                addConstant("Trellis", 46L);
                addConstant("Vertical", 1L);
                addConstant("Wave", 37L);
                addConstant("Weave", 40L);
                addConstant("WideDownwardDiagonal", 22L);
                addConstant("WideUpwardDiagonal", 23L);
                addConstant("ZigZag", 36L);
            }
        });
    }
}
