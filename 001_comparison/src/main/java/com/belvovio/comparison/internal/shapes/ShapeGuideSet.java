package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.opentype.ShapeSegment;

import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeGuide;

import com.belvovio.comparison.internal.ppt.records.CoordinatePair;

/**
 * Holds a single fixed shape definition.
 */
class ShapeGuideSet {
    public static ShapeDefinition createShapeGuides() {
        // Every call builds fresh arrays and objects. The result has one adjustment, "adj", with
        // value 12500; seven guides; eight segments; one text rectangle; and six paths. The
        // coordinate array of each path holds two values per non-zero command. For example, {1, 2,
        // 2, 2, 0} has four points and eight values, and the last path has sixteen such commands
        // and thirty-two values. The guides "a", "cd4", "cd2" and "3cd4" appear in
        // ExtendedShapeGuideSet with identical arguments.
        return new ShapeDefinition(new GeometryAdjustment[]{new GeometryAdjustment("adj", 12500, 11)}, new ShapeGuide[]{new ShapeGuide("a", (byte) 11, 0, 27273042316901L, 50000, false), new ShapeGuide("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000, false), new ShapeGuide("x2", (byte) 1, -27273042329610L, 0, -27273042329613L, false), new ShapeGuide("y2", (byte) 1, -27273042329611L, 0, -27273042329613L, false), new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1, 4, true), new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1, 2, true), new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3, 4, true)}, new ShapeSegment[]{new ShapeSegment(-27273042329610L, -27273042329607L, 0), new ShapeSegment(-27273042329614L, -27273042329607L, 0), new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329616L), new ShapeSegment(-27273042329606L, -27273042329615L, -27273042329616L), new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329617L), new ShapeSegment(-27273042329613L, -27273042329607L, -27273042329617L), new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329618L), new ShapeSegment(-27273042329606L, -27273042329613L, -27273042329618L)}, new TextBounds[]{new TextBounds(false, 27273042316901L, 0, 50000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L)}, new PathData[]{new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329613L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329614L, -27273042329615L, -27273042329613L, -27273042329615L}, 0, 0, (byte) 1, false, false), new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329614L, -27273042329613L, -27273042329613L, -27273042329613L}, 0, 0, (byte) 3, false, false), new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329611L, -27273042329613L, -27273042329615L, -27273042329614L, -27273042329615L, -27273042329610L, -27273042329611L}, 0, 0, (byte) 5, false, false), new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329613L, -27273042329613L, -27273042329613L, -27273042329615L, -27273042329608L, -27273042329611L}, 0, 0, (byte) 2, false, false), new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329614L, -27273042329615L, -27273042329614L, -27273042329613L}, 0, 0, (byte) 4, false, false), new PathData(new byte[]{1, 2, 2, 2, 0, 1, 2, 2, 2, 0, 1, 2, 1, 2, 1, 2, 1, 2}, new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329613L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329614L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329608L, -27273042329609L, -27273042329613L, -27273042329613L, -27273042329608L, -27273042329611L, -27273042329613L, -27273042329615L, -27273042329610L, -27273042329609L, -27273042329614L, -27273042329613L, -27273042329610L, -27273042329611L, -27273042329614L, -27273042329615L}, 0, 0, (byte) 0, true, false)}, new CoordinatePair(-27273042329613L, -27273042329613L), new CoordinatePair(-27273042329614L, -27273042329615L));
    }
}
