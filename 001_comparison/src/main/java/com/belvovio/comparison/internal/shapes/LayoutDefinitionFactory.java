/*
 * Builds a fixed ShapeDefinition entirely from literal tables. It has no adjustments, nine named
 * guides, six segments, a null slot, one path and two coordinate pairs. Each call constructs new
 * arrays and objects rather than returning a shared instance.
 */
package com.belvovio.comparison.internal.shapes;

/// Supplies a default shape definition.
class LayoutDefinitionFactory {
    /// Creates the default shape definition.
    public static ShapeDefinition createDefaultDefinition() {
        // Arguments follow the ShapeDefinition constructor order: adjustments, guides, segments,
        // the null slot, paths, then two coordinate pairs. The single path pairs five command
        // bytes with eight coordinate values. Five of the nine guides pass true as their last
        // flag.
        return new ShapeDefinition(
                new GeometryAdjustment[]{},
                new ShapeGuide[]{
                        new ShapeGuide("x3", (byte) 0, -27273042329602L, 2L, 5L, false),
                        new ShapeGuide("x4", (byte) 0, -27273042329602L, 3L, 5L, false),
                        new ShapeGuide("x5", (byte) 0, -27273042329602L, 4L, 5L, false),
                        new ShapeGuide("x6", (byte) 0, -27273042329602L, 9L, 10L, false),
                        new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new ShapeGuide("wd10", (byte) 0, -27273042329602L, 1L, 10L, true),
                        new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("wd5", (byte) 0, -27273042329602L, 1L, 5L, true)
                },
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329613L, -27273042329609L, -27273042329616L),
                        new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329616L),
                        new ShapeSegment(-27273042329617L, -27273042329607L, -27273042329618L),
                        new ShapeSegment(-27273042329612L, -27273042329611L, -27273042329619L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329619L),
                        new ShapeSegment(-27273042329615L, -27273042329607L, 0L)
                },
                null,
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 0},
                                new long[]{0L, 5L, 1L, 0L, 5L, 0L, 4L, 5L}, 5L, 5L, (byte) 1, true, true)
                },
                new CoordinatePair(-27273042329620L, -27273042329609L),
                new CoordinatePair(-27273042329614L, -27273042329611L)
        );
    }
}
