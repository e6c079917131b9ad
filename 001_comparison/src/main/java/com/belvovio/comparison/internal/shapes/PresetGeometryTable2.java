/*
 * Builds one fixed ShapeDefinition from literal tables: eight named adjustment defaults, eleven
 * guides, four segments, four text bounds, three paths and two coordinate pairs, passed in that
 * order to the ShapeDefinition constructor. The guides come in y/x pairs numbered 1 to 4, then
 * three entries flagged true whose last two arguments are 1 and 4, 1 and 2, and 3 and 4. Nothing
 * is cached, so every call returns a new definition.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds no state; its single static factory is its only member.
 */
class PresetGeometryTable2 {
    /**
     * Takes no input, so the result depends only on the literals below and is the same for every
     * call.
     */
    public static ShapeDefinition createPresetGeometry() {
        // The constructor arguments go in a fixed order: adjustments, guides, segments, text
        // bounds, paths, then two coordinate pairs. In each text bounds entry, the first and
        // fourth values are the third arguments of the x and y guides with the same number. For
        // example, entry one uses the x1 and y1 values. Both ranges run from -2147483647 to
        // 2147483647, which is -Integer.MAX_VALUE to Integer.MAX_VALUE. In each path, the number
        // of coordinate pairs equals the number of non-zero command bytes; for example, {1, 2, 0}
        // comes with two pairs.
        ShapeDefinition definition = new ShapeDefinition(
                new GeometryAdjustment[]{
                        new GeometryAdjustment("adj1", 18750L, 17),
                        new GeometryAdjustment("adj2", -8333L, 16),
                        new GeometryAdjustment("adj3", 18750L, 19),
                        new GeometryAdjustment("adj4", -16667L, 18),
                        new GeometryAdjustment("adj5", 100000L, 21),
                        new GeometryAdjustment("adj6", -16667L, 20),
                        new GeometryAdjustment("adj7", 112963L, 24),
                        new GeometryAdjustment("adj8", -8333L, 25)
                },
                new ShapeGuide[]{
                        new ShapeGuide("y1", (byte) 0, -27273042329603L,
                                27273042316901L, 100000L, false),
                        new ShapeGuide("x1", (byte) 0, -27273042329602L,
                                27273042316902L, 100000L, false),
                        new ShapeGuide("y2", (byte) 0, -27273042329603L,
                                27273042316903L, 100000L, false),
                        new ShapeGuide("x2", (byte) 0, -27273042329602L,
                                27273042316904L, 100000L, false),
                        new ShapeGuide("y3", (byte) 0, -27273042329603L,
                                27273042316905L, 100000L, false),
                        new ShapeGuide("x3", (byte) 0, -27273042329602L,
                                27273042316906L, 100000L, false),
                        new ShapeGuide("y4", (byte) 0, -27273042329603L,
                                27273042316907L, 100000L, false),
                        new ShapeGuide("x4", (byte) 0, -27273042329602L,
                                27273042316908L, 100000L, false),
                        new ShapeGuide("cd4", (byte) 0, -27273042329601L,
                                1L, 4L, true),
                        new ShapeGuide("cd2", (byte) 0, -27273042329601L,
                                1L, 2L, true),
                        new ShapeGuide("3cd4", (byte) 0, -27273042329601L,
                                3L, 4L, true)
                },
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329610L, -27273042329607L, 0L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329620L),
                        new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329621L),
                        new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329622L)
                },
                new TextBounds[]{
                        new TextBounds(false,
                                27273042316902L, -2147483647L, 2147483647L,
                                27273042316901L, -2147483647L, 2147483647L,
                                -27273042329613L, -27273042329612L),
                        new TextBounds(false,
                                27273042316904L, -2147483647L, 2147483647L,
                                27273042316903L, -2147483647L, 2147483647L,
                                -27273042329615L, -27273042329614L),
                        new TextBounds(false,
                                27273042316906L, -2147483647L, 2147483647L,
                                27273042316905L, -2147483647L, 2147483647L,
                                -27273042329617L, -27273042329616L),
                        new TextBounds(false,
                                27273042316908L, -2147483647L, 2147483647L,
                                27273042316907L, -2147483647L, 2147483647L,
                                -27273042329619L, -27273042329618L)
                },
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 0},
                                new long[]{
                                        -27273042329608L, -27273042329609L,
                                        -27273042329610L, -27273042329609L,
                                        -27273042329610L, -27273042329611L,
                                        -27273042329608L, -27273042329611L
                                },
                                0L, 0L, (byte) 1, true, false),
                        new PathData(new byte[]{1, 2, 0},
                                new long[]{
                                        -27273042329613L, -27273042329609L,
                                        -27273042329613L, -27273042329611L
                                },
                                0L, 0L, (byte) 0, true, false),
                        new PathData(new byte[]{1, 2, 2, 2},
                                new long[]{
                                        -27273042329613L, -27273042329612L,
                                        -27273042329615L, -27273042329614L,
                                        -27273042329617L, -27273042329616L,
                                        -27273042329619L, -27273042329618L
                                },
                                0L, 0L, (byte) 0, true, false)
                },
                new CoordinatePair(-27273042329608L, -27273042329609L),
                new CoordinatePair(-27273042329610L, -27273042329611L)
        );
        // Returns the newly built instance, so a caller that changes it affects only its own
        // object.
        return definition;
    }
}
