/*
 * Describes a preset shape with no adjustments and no text area, built from literal tables in one
 * static method that returns a fresh ShapeDefinition on every call.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeDefinitionFactory {

	// Builds the preset geometry from fixed tables of guide and path values.
	public static ShapeDefinition createDefinition() {
		// The adjustments are an empty array but the text-bounds slot is null, so code reading the
		// definition sees these two absences differently. The single path mixes guide references
		// with small literals from 0 to 20, and the two 20L values follow the array. Its twenty
		// operands match the command bytes at two per 1 or 2 and four per 3: 2+4+4+2+4+4 = 20.
		return new ShapeDefinition(
			new GeometryAdjustment[] {},
			new ShapeGuide[] { 
				new ShapeGuide("y2", (byte) 0, -27273042329603L, 9L, 10L, false), 
				new ShapeGuide("ib", (byte) 0, -27273042329603L, 4L, 5L, false), 
				new ShapeGuide("hd10", (byte) 0, -27273042329603L, 1L, 10L, true), 
				new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
				new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
				new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), 
				new ShapeGuide("hd5", (byte) 0, -27273042329603L, 1L, 5L, true)
			},
			new ShapeSegment[] {		
				new ShapeSegment(-27273042329606L, -27273042329614L, -27273042329615L),
				new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329616L),
				new ShapeSegment(-27273042329606L, -27273042329612L, -27273042329617L),
				new ShapeSegment(-27273042329610L, -27273042329607L, 0L)
			},
			null,
			new PathData[] {
				new PathData(new byte[] { 1, 3, 3, 2, 3, 3, 0 },
					     new long[] {
						0L, 
						2L, 
						5L, 
						2L, 
						-27273042329616L,
						-10800000L, 
						5L, 
						2L,
						-27273042329616L,
						-27273042329616L,
						20L, 
						18L, 
						5L,
						2L,						
						0L, 
						-10800000L, 
						5L, 
						2L,				
						0L, 
						-27273042329616L
					}, 20L, 20L, (byte) 1, true, true)
			},
			new CoordinatePair(-27273042329608L, -27273042329618L), 
			new CoordinatePair(-27273042329610L, -27273042329613L)
		);
	}
}
