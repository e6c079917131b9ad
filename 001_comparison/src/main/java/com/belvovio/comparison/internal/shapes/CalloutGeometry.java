/*
 * Describes one preset shape purely as data. A single static method builds a ShapeDefinition from
 * literal tables: one adjustment, nine guides, five segments, a text area, three paths and two
 * coordinate pairs. Nothing here computes geometry or keeps state between calls; the tables are
 * passed straight to the ShapeDefinition constructor.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no instance members, so callers use only the static factory.
 */
class CalloutGeometry {
	// Builds the preset geometry from fixed tables of guide and path values.
	public static ShapeDefinition createDefinition() {
		// Each call creates new arrays and a new ShapeDefinition, so a caller can own and change
		// its result without affecting later calls. In every path, the operand count matches the
		// command bytes at two values for each 1 or 2, four for each 3 and none for 0. For
		// example, {1, 3, 2, 3, 0} needs 2+4+2+4 = 12 values, which is the length of the first
		// array. The third path reuses operand pairs from the first two paths, so a moved point
		// must be edited in every path that lists it. The text bounds put Long.MAX_VALUE in their
		// first three numeric slots.
		return new ShapeDefinition(
			new GeometryAdjustment[] { new GeometryAdjustment("adj", 25000L, 6) }, 
			new ShapeGuide[] {
				new ShapeGuide("maxAdj", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false), 
				new ShapeGuide("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false), 
				new ShapeGuide("y1", (byte) 0, -27273042329604L, -27273042329613L, 200000L, false), 
				new ShapeGuide("y2", (byte) 1, -27273042329614L, -27273042329614L, 0L, false), 
				new ShapeGuide("y3", (byte) 1, -27273042329611L, 0L, -27273042329614L, false), 
				new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
				new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
				new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), 
				new ShapeGuide("wd2", (byte) 0, -27273042329602L, 1L, 2L, true)
			},
			new ShapeSegment[] {
				new ShapeSegment(-27273042329606L, -27273042329615L, -27273042329617L),
				new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329617L),
				new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329618L),
				new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329619L),
				new ShapeSegment(-27273042329610L, -27273042329607L, 0L)
			},
			new TextBounds[] {
				new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329612L, -27273042329606L, -27273042329615L)
			},
			new PathData[] { 
				new PathData(new byte[] { 1, 3, 2, 3, 0 }, 
					     new long[] { 
						-27273042329608L, 
						-27273042329614L, 
						-27273042329620L, 
						-27273042329614L, 
						-27273042329618L, 
						-10800000L, 
						-27273042329610L, 
						-27273042329616L, 
						-27273042329620L, 
						-27273042329614L, 
						0L,
						-27273042329618L 
					}, 0L, 0L, (byte) 1, false, false), 
				new PathData(new byte[] { 1, 3, 3, 0 }, 
					     new long[] { 
						-27273042329608L, 
						-27273042329614L, 
						-27273042329620L, 
						-27273042329614L, 
						-27273042329618L, 
						-27273042329618L,
						-27273042329620L, 
						-27273042329614L, 
						0L, 
						-27273042329618L 
					}, 0L, 0L, (byte) 2, false, false), 
				new PathData(new byte[] { 1, 3, 3, 2, 3, 2 }, 
					     new long[] { 
						-27273042329610L, 
						-27273042329614L, 
						-27273042329620L, 
						-27273042329614L, 
						0L, 
						-27273042329618L, 
						-27273042329620L, 
						-27273042329614L, 
						-27273042329618L, 
						-27273042329618L, 
						-27273042329610L, 
						-27273042329616L, 
						-27273042329620L, 
						-27273042329614L, 
						0L, 
						-27273042329618L, 
						-27273042329608L,
						-27273042329614L 
					}, 0L, 0L, (byte) 0, true, false)
			},
			new CoordinatePair(-27273042329608L, -27273042329615L), 
			new CoordinatePair(-27273042329610L, -27273042329616L)
		);
	}

}
