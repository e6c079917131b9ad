/*
 * Describes another preset shape purely as data. One static method builds a ShapeDefinition from a
 * single adjustment, ten guides, four segments, one text area, three paths and two coordinate
 * pairs. Nothing is cached or shared, so each call yields an independent definition.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no instance members; only the static factory is used.
 */
class FlowchartGeometry {
	// Builds the preset geometry from fixed tables of guide and path values.
	public static ShapeDefinition createDefinition() {
		// Operand arrays follow the same count rule as the other preset classes. {1, 2, 2, 2, 2,
		// 0} takes 2 + 4×2 = 10 values, and the eight-byte third path takes 2 + 7×2 = 16. The
		// third path repeats the second path's points and then walks the first path's points. A
		// point changed in one path must therefore be changed in each path that lists it. In the
		// text bounds, the three Long.MAX_VALUE entries fill the last three of the six numeric
		// slots before the two references; the callout geometry puts them in the first three.
		return new ShapeDefinition(
			new GeometryAdjustment[] { new GeometryAdjustment("adj", 16667L, 1) },
			new ShapeGuide[] {	
				new ShapeGuide("a", (byte) 11, 0L, 27273042316901L, 50000L, false), 
				new ShapeGuide("dy2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false), 
				new ShapeGuide("dy1", (byte) 0, -27273042329613L, 1L, 5L, false), 
				new ShapeGuide("x1", (byte) 1, -27273042329610L, 0L, -27273042329613L, false), 
				new ShapeGuide("x2", (byte) 1, -27273042329615L, -27273042329614L, 0L, false), 
				new ShapeGuide("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false), 
				new ShapeGuide("y1", (byte) 1, -27273042329617L, -27273042329614L, 0L, false),
				new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
				new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
				new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
			},
			new ShapeSegment[] {
				new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329619L),
				new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329620L),
				new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329621L),
				new ShapeSegment(-27273042329610L, -27273042329607L, 0L)
			},
			new TextBounds[] {
				new TextBounds(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329611L)
			},
			new PathData[] {
				new PathData(new byte[] { 1, 2, 2, 2, 2, 0 },
					     new long[] {
						-27273042329608L, -27273042329609L, 
						-27273042329610L, 
						-27273042329609L, 
						-27273042329610L, 
						-27273042329617L,
						-27273042329615L, 
						-27273042329611L, 
						-27273042329608L, 
						-27273042329611L
					}, 0L, 0L, (byte) 1, false, false),
				new PathData(new byte[] { 1, 2, 2, 0 }, 
					     new long[] { 
						-27273042329615L, 
						-27273042329611L, 
						-27273042329616L,
						-27273042329618L, 
						-27273042329610L, 
						-27273042329617L 
					}, 0L, 0L, (byte) 5, false, false),
				new PathData(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2 }, 
					     new long[] { 
						-27273042329615L, 
						-27273042329611L, 
						-27273042329616L, 
						-27273042329618L, 
						-27273042329610L, 
						-27273042329617L, 
						-27273042329615L, 
						-27273042329611L, 
						-27273042329608L, 
						-27273042329611L, 
						-27273042329608L,
						-27273042329609L, 
						-27273042329610L, 
						-27273042329609L, 
						-27273042329610L, 
						-27273042329617L 
					}, 0L, 0L, (byte) 0, true, false)
			},
			new CoordinatePair(-27273042329608L, -27273042329609L), 
			new CoordinatePair(-27273042329610L, -27273042329617L)
		);
	}
}
