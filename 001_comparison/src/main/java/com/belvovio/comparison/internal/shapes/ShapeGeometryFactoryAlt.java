/*
 * Builds a fixed ShapeDefinition with two adjustment values, both defaulting to 25000, plus 18
 * guides, four segments, two text-bound entries, one path and two coordinate pairs. The guides a1
 * and a2 and the two TextBounds entries reuse the same pair of positive constants. Many negative
 * constants recur across guides, segments, bounds and the path, so editing one table entry can
 * change several parts.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Defines a preset shape geometry with two adjustment values, guides,
 * segments, text bounds and path data.
 */
class ShapeGeometryFactoryAlt {

    /**
     * Returns the geometry definition for the shape.
     */
    public static ShapeDefinition createGeometry() {
        // Adjustment values 'adj1' and 'adj2'.
        final GeometryAdjustment[] adjustValues = {
                new GeometryAdjustment("adj1", 25000L, 2),
                new GeometryAdjustment("adj2", 25000L, 3)
        };

        // The adjustment array, with entries indexed 2 and 3, is passed first. Only wd3, hd3, cd4,
        // cd2 and 3cd4 pass true as their last guide flag. The two TextBounds share every argument
        // except the second and eighth, and both use Long.MAX_VALUE for arguments five through
        // seven. The single path has five commands over eight values and passes true for both
        // flags.
        return new ShapeDefinition(adjustValues,
                new ShapeGuide[]{
                        new ShapeGuide("maxAdj", (byte) 0, 50000L, -27273042329602L, -27273042329604L, false),
                        new ShapeGuide("a1", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
                        new ShapeGuide("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                        new ShapeGuide("x1", (byte) 0, -27273042329604L, -27273042329613L, 200000L, false),
                        new ShapeGuide("x2", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new ShapeGuide("dx3", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                        new ShapeGuide("x3", (byte) 1, -27273042329610L, 0L, -27273042329617L, false),
                        new ShapeGuide("x4", (byte) 2, -27273042329610L, -27273042329618L, 2L, false),
                        new ShapeGuide("il", (byte) 0, -27273042329625L, -27273042329613L, -27273042329612L, false),
                        new ShapeGuide("adjm", (byte) 8, -27273042329613L, -27273042329614L, 0L, false),
                        new ShapeGuide("it", (byte) 0, -27273042329626L, -27273042329621L, -27273042329612L, false),
                        new ShapeGuide("irt", (byte) 0, -27273042329625L, -27273042329614L, -27273042329612L, false),
                        new ShapeGuide("ir", (byte) 1, -27273042329610L, 0L, -27273042329623L, false),
                        new ShapeGuide("wd3", (byte) 0, -27273042329602L, 1L, 3L, true),
                        new ShapeGuide("hd3", (byte) 0, -27273042329603L, 1L, 3L, true),
                        new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329619L, -27273042329607L, 0L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329627L),
                        new ShapeSegment(-27273042329615L, -27273042329607L, -27273042329628L),
                        new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329629L)
                },
                new TextBounds[]{
                        new TextBounds(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329609L),
                        new TextBounds(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329609L)
                },
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 0},
                                new long[]{-27273042329608L, -27273042329611L, -27273042329616L, -27273042329609L,
                                        -27273042329618L, -27273042329609L, -27273042329610L, -27273042329611L},
                                0L, 0L, (byte) 1, true, true)
                },
                new CoordinatePair(-27273042329620L, -27273042329622L),
                new CoordinatePair(-27273042329624L, -27273042329611L)
        );
    }
}
