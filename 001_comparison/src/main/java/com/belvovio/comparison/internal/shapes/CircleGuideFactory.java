/*
 * Builds the fixed geometry for a circle-style shape: no adjustments, five guides, four segments
 * and one path. A new ShapeDefinition is returned on every call.
 */
package com.belvovio.comparison.internal.shapes;

class CircleGuideFactory
{
    public static ShapeDefinition createCircleGeometry()
    {
        // The path's six command bytes end in 0 and carry fourteen values. The counts agree if
        // commands 1 and 2 take two values each and command 3 takes four (2+2+4+2+4 = 14). This
        // path passes 6L, 6L where the arc path passes 0L, 0L.
        ShapeDefinition geometry = new ShapeDefinition(new GeometryAdjustment[0],
                new ShapeGuide[] { new ShapeGuide("x2", (byte)0, -27273042329602L, 5L, 6L, false),
                        new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                        new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("wd6", (byte)0, -27273042329602L, 1L, 6L, true) },
                new ShapeSegment[] { new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329613L),
                        new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329614L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329615L),
                        new ShapeSegment(-27273042329612L, -27273042329607L, 0L) }, null, new PathData[] {
                                new PathData(new byte[] { 1, 2, 3, 2, 3, 0 },
                                        new long[] { 1L, 0L, 6L, 0L, 1L, 3L, -27273042329613L, -10800000L, 1L, 6L, 1L,
                                                3L, -27273042329615L, -27273042329614L },
                                        6L, 6L, (byte)1, true, true) },
                new CoordinatePair(-27273042329616L, -27273042329609L),
                new CoordinatePair(-27273042329612L, -27273042329611L));
        return geometry;
    }
}
