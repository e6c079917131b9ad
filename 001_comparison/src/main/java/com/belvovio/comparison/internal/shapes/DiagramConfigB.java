/*
 * Returns a fixed geometry definition from literal tables: one adjustment, five guides, no
 * segments, one text bounds entry, one path and two coordinate pairs.
 */
package com.belvovio.comparison.internal.shapes;

class DiagramConfigB {
	public static ShapeDefinition buildConfigB() {
		// Segments are passed as null, not as an empty array. Only the last guide, hd4, passes
		// true as its final flag. The path has 3 command bytes and 14 long values. The text bounds
		// use -2147483647 and 2147483647 in two slots where DiagramConfigA uses Long.MAX_VALUE.
		return new ShapeDefinition(
				new GeometryAdjustment[] { new GeometryAdjustment("adj1", 50000L, 22) }, new ShapeGuide[] {
						new ShapeGuide("x2", (byte)0, -27273042329602L, 27273042316901L, 100000L, false),
						new ShapeGuide("x1", (byte)2, -27273042329608L, -27273042329612L, 2L, false),
						new ShapeGuide("x3", (byte)2, -27273042329610L, -27273042329612L, 2L, false),
						new ShapeGuide("y3", (byte)0, -27273042329603L, 3L, 4L, false),
						new ShapeGuide("hd4", (byte)0, -27273042329603L, 1L, 4L, true) },
				null, new TextBounds[] {
						new TextBounds(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE,
					        Long.MAX_VALUE, -27273042329612L, -27273042329607L)},
				new PathData[] { new PathData(new byte[] { 1, 5, 5 }, new long[] { -27273042329608L, -27273042329609L,
					    -27273042329613L, -27273042329609L, -27273042329612L, -27273042329616L, -27273042329612L,
					    -27273042329607L, -27273042329612L, -27273042329615L, -27273042329614L, -27273042329611L,
					    -27273042329610L, -27273042329611L }, 0L, 0L, (byte)0, true, true) },
				new CoordinatePair(-27273042329608L, -27273042329609L),
				new CoordinatePair(-27273042329610L, -27273042329611L));
	}
}
