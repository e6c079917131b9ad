/*
 * Returns a fixed geometry definition built only from literal tables: three adjustments, a list of
 * named guides, four segments, three text bounds entries, one path and two coordinate pairs. All
 * of these go straight to the ShapeDefinition constructor. No input is read, so each call yields
 * the same values.
 */
package com.belvovio.comparison.internal.shapes;

class DiagramConfigA {
	/**
	 * Each call builds new arrays and element objects rather than reusing shared ones.
	 */
	public static ShapeDefinition buildConfigA() {
		// Guides keep the order written here. Every guide passes false as its last argument except
		// the final three: cd4, cd2 and 3cd4. Each text bounds entry repeats the operands of guide
		// a1, a2 or a3, in that order, with the first two operands swapped. Editing one of those
		// guides therefore leaves its bounds entry unchanged unless that entry is edited as well.
		// The first two bounds entries fill their first three slots with Long.MAX_VALUE, and the
		// third entry fills the next three instead. The path pairs 11 command bytes with 20 long
		// values.
		return new ShapeDefinition(new GeometryAdjustment[] { new GeometryAdjustment("adj1", 23520L, 6),
				new GeometryAdjustment("adj2", 5880L, 12),
				new GeometryAdjustment("adj3", 11760L, 10) }, new ShapeGuide[] {
						new ShapeGuide("a1", (byte)11, 1000L, 27273042316901L, 36745L, false),
						new ShapeGuide("ma1", (byte)1, 0L, 0L, -27273042329612L, false),
						new ShapeGuide("ma3h", (byte)2, 73490L, -27273042329613L, 4L, false),
						new ShapeGuide("ma3w", (byte)0, 36745L, -27273042329602L, -27273042329603L, false),
						new ShapeGuide("maxAdj3", (byte)9, -27273042329614L, -27273042329615L, 0L, false),
						new ShapeGuide("a3", (byte)11, 1000L, 27273042316903L, -27273042329616L, false),
						new ShapeGuide("m4a3", (byte)0, -4L, -27273042329617L, 1L, false),
						new ShapeGuide("maxAdj2", (byte)1, 73490L, -27273042329618L, -27273042329612L, false),
						new ShapeGuide("a2", (byte)11, 0L, 27273042316902L, -27273042329619L, false),
						new ShapeGuide("dy1", (byte)0, -27273042329603L, -27273042329612L, 200000L, false),
						new ShapeGuide("yg", (byte)0, -27273042329603L, -27273042329620L, 100000L, false),
						new ShapeGuide("rad", (byte)0, -27273042329603L, -27273042329617L, 100000L, false),
						new ShapeGuide("dx1", (byte)0, -27273042329602L, 73490L, 200000L, false),
						new ShapeGuide("y3", (byte)1, -27273042329607L, 0L, -27273042329621L, false),
						new ShapeGuide("y4", (byte)1, -27273042329607L, -27273042329621L, 0L, false),
						new ShapeGuide("a", (byte)1, -27273042329622L, -27273042329623L, 0L, false),
						new ShapeGuide("y2", (byte)1, -27273042329625L, 0L, -27273042329627L, false),
						new ShapeGuide("y1", (byte)1, -27273042329628L, 0L, -27273042329623L, false),
						new ShapeGuide("y5", (byte)1, -27273042329611L, 0L, -27273042329629L, false),
						new ShapeGuide("x1", (byte)1, -27273042329606L, 0L, -27273042329624L, false),
						new ShapeGuide("x3", (byte)1, -27273042329606L, -27273042329624L, 0L, false),
						new ShapeGuide("x2", (byte)1, -27273042329606L, 0L, -27273042329623L, false),
						new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
						new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
						new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) },
				new ShapeSegment[] { new ShapeSegment(-27273042329632L, -27273042329607L, 0L),
						new ShapeSegment(-27273042329606L, -27273042329630L, -27273042329634L),
						new ShapeSegment(-27273042329631L, -27273042329607L, -27273042329635L),
						new ShapeSegment(-27273042329606L, -27273042329629L, -27273042329636L) },
				new TextBounds[] { new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L,
					        1000L, 36745L, -27273042329608L, -27273042329625L),
					    new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L,
					        -27273042329619L, -27273042329610L, -27273042329628L),
						new TextBounds(false, 27273042316903L, 1000L, -27273042329616L, Long.MAX_VALUE, Long.MAX_VALUE,
					        Long.MAX_VALUE, -27273042329633L, -27273042329609L) }, new PathData[] {
							new PathData(new byte[] { 1, 3, 0, 1, 3, 0, 1, 2, 2, 2, 0 },
								    new long[] { -27273042329606L, -27273042329629L, -27273042329623L,
								        -27273042329623L, -27273042329636L, 21600000L, -27273042329606L,
								        -27273042329630L, -27273042329623L, -27273042329623L, -27273042329634L, 21600000L,
								        -27273042329631L, -27273042329625L, -27273042329632L, -27273042329625L,
								        -27273042329632L, -27273042329626L, -27273042329631L, -27273042329626L },
								    0L, 0L, (byte)1, true, true) },
				new CoordinatePair(-27273042329631L, -27273042329625L),
				new CoordinatePair(-27273042329632L, -27273042329626L));
	}
}
