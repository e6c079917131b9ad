/*
 * Assembles the fixed geometry for an arc-style shape: one adjustment, eighteen guides, ten
 * segments, a null fourth argument, one path and two coordinate pairs. Nothing is computed here;
 * each value is a literal. The same large negative long values recur across the guide, segment,
 * path and coordinate tables. The path's first pair repeats the first two values of the seventh
 * segment, and the two closing coordinate pairs repeat the leading values of the eighth and third
 * segments. A value changed in one table should be checked against the others.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds no state and offers only the static factory.
 */
class ArcGuideFactory
{
    /**
     * Builds every array and object again on each call, so no instance is shared between two
     * callers.
     */
    public static ShapeDefinition createArcGeometry()
    {
        // The thirteen guides with false as the last argument come first. They are followed by
        // five with true, each of type byte 0 and with the number pairs 1,2 / 1,2 / 1,4 / 1,2 /
        // 3,4. The path has eleven command bytes ending in 0 and twenty point values. The counts
        // line up as one value pair for each of the ten non-zero commands.
        ShapeDefinition geometry = new ShapeDefinition(new GeometryAdjustment[] { new GeometryAdjustment("vf", 105146L, 32) },
                new ShapeGuide[] { new ShapeGuide("shd2", (byte)0, -27273042329625L, 27273042316901L, 100000L, false),
                        new ShapeGuide("dx1", (byte)7, -27273042329626L, 2160000L, 0L, false),
                        new ShapeGuide("dx2", (byte)7, -27273042329626L, 4320000L, 0L, false),
                        new ShapeGuide("x1", (byte)1, -27273042329606L, 0L, -27273042329613L, false),
                        new ShapeGuide("x2", (byte)1, -27273042329606L, 0L, -27273042329614L, false),
                        new ShapeGuide("x3", (byte)1, -27273042329606L, -27273042329614L, 0L, false),
                        new ShapeGuide("x4", (byte)1, -27273042329606L, -27273042329613L, 0L, false),
                        new ShapeGuide("dy1", (byte)13, -27273042329612L, 4320000L, 0L, false),
                        new ShapeGuide("dy2", (byte)13, -27273042329612L, 2160000L, 0L, false),
                        new ShapeGuide("y1", (byte)1, -27273042329607L, 0L, -27273042329619L, false),
                        new ShapeGuide("y2", (byte)1, -27273042329607L, 0L, -27273042329620L, false),
                        new ShapeGuide("y3", (byte)1, -27273042329607L, -27273042329620L, 0L, false),
                        new ShapeGuide("y4", (byte)1, -27273042329607L, -27273042329619L, 0L, false),
                        new ShapeGuide("hd2", (byte)0, -27273042329603L, 1L, 2L, true),
                        new ShapeGuide("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                        new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) },
                new ShapeSegment[] { new ShapeSegment(-27273042329618L, -27273042329622L, 0L),
                        new ShapeSegment(-27273042329610L, -27273042329607L, 0L),
                        new ShapeSegment(-27273042329618L, -27273042329623L, 0L),
                        new ShapeSegment(-27273042329617L, -27273042329624L, -27273042329627L),
                        new ShapeSegment(-27273042329616L, -27273042329624L, -27273042329627L),
                        new ShapeSegment(-27273042329615L, -27273042329623L, -27273042329628L),
                        new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329628L),
                        new ShapeSegment(-27273042329615L, -27273042329622L, -27273042329628L),
                        new ShapeSegment(-27273042329616L, -27273042329621L, -27273042329629L),
                        new ShapeSegment(-27273042329617L, -27273042329621L, -27273042329629L) }, null, new PathData[] {
                                new PathData(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
                                        new long[] { -27273042329608L, -27273042329607L, -27273042329615L,
                                                -27273042329622L, -27273042329616L, -27273042329621L, -27273042329617L,
                                                -27273042329621L, -27273042329618L, -27273042329622L, -27273042329610L,
                                                -27273042329607L, -27273042329618L, -27273042329623L, -27273042329617L,
                                                -27273042329624L, -27273042329616L, -27273042329624L, -27273042329615L,
                                                -27273042329623L },
                                        0L, 0L, (byte)1, true, true) },
                new CoordinatePair(-27273042329615L, -27273042329622L),
                new CoordinatePair(-27273042329618L, -27273042329623L));
        return geometry;
    }
}
