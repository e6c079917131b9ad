/*
 * Builds one fixed ShapeDefinition from constant tables: no adjustment values, 25 named guides,
 * four segments, no text bounds, five paths and two coordinate pairs. Each call allocates new
 * arrays and objects. Only the guides cd4, cd2 and 3cd4 pass true as their last flag. Many long
 * constants recur across guides, segments, paths and coordinate pairs, so changing one entry can
 * affect several parts of the definition.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Constructs a preset shape geometry definition made of guides,
 * segments, vector path data and coordinate pairs.
 */
class ShapeGeometryFactory {

    /**
     * Builds and returns the geometry definition used to render the shape.
     *
     * @return a {@link ShapeDefinition} describing the shape geometry
     */
    public static ShapeDefinition createGeometry() {
        // The paths share pieces. Path five's commands are path one's first five, and both paths
        // start with the same eight values. Paths two and four have identical command lists and
        // the same first fourteen values. Path three equals path four without its first three
        // commands and first six values. Path one's last six values match the first six of paths
        // two and four. The first coordinate pair repeats path one's first two values, and the
        // second repeats its fifth and sixth. Paths four and five pass true as the first flag;
        // only path five passes true as the second.
        return new ShapeDefinition(new GeometryAdjustment[0],
                new ShapeGuide[]{
                        new ShapeGuide("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                        new ShapeGuide("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                        new ShapeGuide("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new ShapeGuide("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                        new ShapeGuide("g14", (byte) 0, -27273042329615L, 1L, 32L, false),
                        new ShapeGuide("g17", (byte) 0, -27273042329615L, 5L, 16L, false),
                        new ShapeGuide("g18", (byte) 0, -27273042329615L, 3L, 8L, false),
                        new ShapeGuide("g19", (byte) 0, -27273042329615L, 13L, 32L, false),
                        new ShapeGuide("g20", (byte) 0, -27273042329615L, 19L, 32L, false),
                        new ShapeGuide("g22", (byte) 0, -27273042329615L, 11L, 16L, false),
                        new ShapeGuide("g23", (byte) 0, -27273042329615L, 13L, 16L, false),
                        new ShapeGuide("g24", (byte) 0, -27273042329615L, 7L, 8L, false),
                        new ShapeGuide("g25", (byte) 1, -27273042329613L, -27273042329616L, 0L, false),
                        new ShapeGuide("g28", (byte) 1, -27273042329613L, -27273042329617L, 0L, false),
                        new ShapeGuide("g29", (byte) 1, -27273042329613L, -27273042329618L, 0L, false),
                        new ShapeGuide("g30", (byte) 1, -27273042329613L, -27273042329622L, 0L, false),
                        new ShapeGuide("g31", (byte) 1, -27273042329613L, -27273042329623L, 0L, false),
                        new ShapeGuide("g32", (byte) 1, -27273042329614L, -27273042329617L, 0L, false),
                        new ShapeGuide("g34", (byte) 1, -27273042329614L, -27273042329619L, 0L, false),
                        new ShapeGuide("g35", (byte) 1, -27273042329614L, -27273042329620L, 0L, false),
                        new ShapeGuide("g37", (byte) 1, -27273042329614L, -27273042329621L, 0L, false),
                        new ShapeGuide("g38", (byte) 0, -27273042329615L, 3L, 32L, false),
                        new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329610L, -27273042329607L, 0L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329634L),
                        new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329635L),
                        new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329636L)
                },
                null,
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 0, 1, 3, 0}, new long[]{
                                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                                -27273042329611L, -27273042329608L, -27273042329611L, -27273042329606L, -27273042329613L,
                                -27273042329612L, -27273042329612L, -27273042329636L, 21600000L
                        }, 0L, 0L, (byte) 1, false, false),
                        new PathData(new byte[]{1, 3, 0, 1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{
                                -27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L,
                                21600000L, -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L,
                                21600000L, -27273042329629L, -27273042329625L, -27273042329629L, -27273042329626L, -27273042329630L,
                                -27273042329626L, -27273042329630L, -27273042329627L, -27273042329629L, -27273042329627L,
                                -27273042329629L, -27273042329628L, -27273042329632L, -27273042329628L, -27273042329632L,
                                -27273042329627L, -27273042329631L, -27273042329627L, -27273042329631L, -27273042329625L
                        }, 0L, 0L, (byte) 4, false, false),
                        new PathData(new byte[]{1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{
                                -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L,
                                21600000L, -27273042329629L, -27273042329625L, -27273042329631L, -27273042329625L, -27273042329631L,
                                -27273042329627L, -27273042329632L, -27273042329627L, -27273042329632L, -27273042329628L,
                                -27273042329629L, -27273042329628L, -27273042329629L, -27273042329627L, -27273042329630L,
                                -27273042329627L, -27273042329630L, -27273042329626L, -27273042329629L, -27273042329626L
                        }, 0L, 0L, (byte) 2, false, false),
                        new PathData(new byte[]{1, 3, 0, 1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{
                                -27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L,
                                21600000L, -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L,
                                21600000L, -27273042329629L, -27273042329625L, -27273042329631L, -27273042329625L, -27273042329631L,
                                -27273042329627L, -27273042329632L, -27273042329627L, -27273042329632L, -27273042329628L,
                                -27273042329629L, -27273042329628L, -27273042329629L, -27273042329627L, -27273042329630L,
                                -27273042329627L, -27273042329630L, -27273042329626L, -27273042329629L, -27273042329626L
                        }, 0L, 0L, (byte) 0, true, false),
                        new PathData(new byte[]{1, 2, 2, 2, 0}, new long[]{
                                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                                -27273042329611L, -27273042329608L, -27273042329611L
                        }, 0L, 0L, (byte) 0, true, true)
                },
                new CoordinatePair(-27273042329608L, -27273042329609L),
                new CoordinatePair(-27273042329610L, -27273042329611L));
    }
}
