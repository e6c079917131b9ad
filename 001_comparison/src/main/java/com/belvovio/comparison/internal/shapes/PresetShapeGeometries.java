/*
 * Builds one fixed preset shape definition from constant tables: a single adjustment named "adj",
 * ten named guides, eight segment entries, one text-bounds entry, one path and two coordinate
 * pairs. Guides, segments and path points refer to values through the same large negative
 * constants, so the tables depend on one another and must be edited together. Nothing is cached,
 * so each call builds a fresh definition.
 */
package com.belvovio.comparison.internal.shapes;

class PresetShapeGeometries {
    /**
     * Only the three guides "cd4", "cd2" and "3cd4" pass true as their final flag; the other seven
     * pass false. The text-bounds entry fills three of its slots with Long.MAX_VALUE.
     */
    public static ShapeDefinition createPresetGeometry() {
        // The path has nine command bytes (1, then seven 2s, then 0) and sixteen coordinate
        // values, read in pairs. Changing the number of commands means changing the coordinate
        // array to match.
        return new ShapeDefinition(
                new GeometryAdjustment[]{new GeometryAdjustment("adj", 29289L, 1)},
                new ShapeGuide[]{
                        new ShapeGuide("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new ShapeGuide("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new ShapeGuide("x2", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                        new ShapeGuide("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
                        new ShapeGuide("il", (byte) 0, -27273042329613L, 1L, 2L, false),
                        new ShapeGuide("ir", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        new ShapeGuide("ib", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
                        new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329610L, -27273042329613L, 0L),
                        new ShapeSegment(-27273042329610L, -27273042329615L, 0L),
                        new ShapeSegment(-27273042329614L, -27273042329611L, -27273042329619L),
                        new ShapeSegment(-27273042329613L, -27273042329611L, -27273042329619L),
                        new ShapeSegment(-27273042329608L, -27273042329615L, -27273042329620L),
                        new ShapeSegment(-27273042329608L, -27273042329613L, -27273042329620L),
                        new ShapeSegment(-27273042329613L, -27273042329609L, -27273042329621L),
                        new ShapeSegment(-27273042329614L, -27273042329609L, -27273042329621L)
                },
                new TextBounds[]{
                        new TextBounds(false, 27273042316901L, 0L, 50000L,
                                9223372036854775807L, 9223372036854775807L, 9223372036854775807L,
                                -27273042329613L, -27273042329609L)
                },
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{
                                        -27273042329608L, -27273042329613L,
                                        -27273042329613L, -27273042329609L,
                                        -27273042329614L, -27273042329609L,
                                        -27273042329610L, -27273042329613L,
                                        -27273042329610L, -27273042329615L,
                                        -27273042329614L, -27273042329611L,
                                        -27273042329613L, -27273042329611L,
                                        -27273042329608L, -27273042329615L
                                },
                                0L, 0L, (byte) 1, true, true)
                },
                new CoordinatePair(-27273042329616L, -27273042329616L),
                new CoordinatePair(-27273042329617L, -27273042329618L)
        );
    }
}
