/*
 * Registers the SVG path command kinds as Integer constants with EnumBase. Apart from ClosePath at
 * 2, commands come in absolute/relative pairs with consecutive values: 0 and 1 for move, then 3
 * and 4 up to 17 and 18. None at 19 stands for no command. The private constructor leaves the
 * static registration as the only definition.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class PathCommandType extends  EnumBase{
    static
    {
        register(new EnumBase.EnumDefinition(PathCommandType.class, Integer.class) {{
            addConstant("MoveToAbsolute", 0L);
            addConstant("MoveToRelative", 1L);
            addConstant("ClosePath", 2L);
            addConstant("LineToAbsolute", 3L);
            addConstant("LineToRelative", 4L);
            addConstant("HorizontalLineToAbsolute", 5L);
            addConstant("HorizontalLineToRelative", 6L);
            addConstant("VerticalLineToAbsolute", 7L);
            addConstant("VerticalLineToRelative", 8L);
            addConstant("CurveToAbsolute", 9L);
            addConstant("CurveToRelative", 10L);
            addConstant("SmoothCurveToAbsolute", 11L);
            addConstant("SmoothCurveToRelative", 12L);
            addConstant("QuadraticCurveToAbsolute", 13L);
            addConstant("QuadraticCurveToRelative", 14L);
            addConstant("SmoothQuadraticCurveToAbsolute", 15L);
            addConstant("SmoothQuadraticCurveToRelative", 16L);
            addConstant("ElipticalArcAbsolute", 17L);
            addConstant("ElipticalArcRelative", 18L);
            // The value after all command kinds, meaning no command.
            addConstant("None", 19L);
        }});
    }
    private PathCommandType(){ }
}
