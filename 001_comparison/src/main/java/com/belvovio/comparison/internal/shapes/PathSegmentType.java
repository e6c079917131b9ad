/*
 * Registers six byte-backed path segment kinds as a simple EnumBase enum when the class loads,
 * numbered in declaration order from Close at 0 to CubicBezierTo at 5.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class PathSegmentType extends EnumBase {
    private PathSegmentType() {
    }

    static {
        EnumBase.register(new EnumBase.SimpleEnum(PathSegmentType.class, Byte.class) {
            {
                addConstant("Close", 0L);
                addConstant("MoveTo", 1L);
                addConstant("LineTo", 2L);
                addConstant("ArcTo", 3L);
                addConstant("QuadBezierTo", 4L);
                addConstant("CubicBezierTo", 5L);
            }
        });
    }
}
