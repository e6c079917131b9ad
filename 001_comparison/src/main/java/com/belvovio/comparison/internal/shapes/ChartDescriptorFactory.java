/*
 * Builds a new ShapeDefinition from literal data on each call, with no adjustments, five named
 * guides, four segments, one path and two coordinate pairs; nothing is cached, so every call
 * returns a separate instance.
 */
package com.belvovio.comparison.internal.shapes;

class ChartDescriptorFactory
{
	public static ShapeDefinition createDefaultTable()
	{
		GeometryAdjustment[] array = new GeometryAdjustment[0];
		ShapeGuide[] array2 = new ShapeGuide[5];
		array2[0] = new ShapeGuide("x2", (byte)0, -27273042329602L, 3L, 4L, false);
		array2[1] = new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true);
		array2[2] = new ShapeGuide("wd4", (byte)0, -27273042329602L, 1L, 4L, true);
		array2[3] = new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true);
		array2[4] = new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true);
		ShapeSegment[] array3 = new ShapeSegment[4];
		array3[0] = new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329613L);
		array3[1] = new ShapeSegment(-27273042329614L, -27273042329607L, -27273042329615L);
		array3[2] = new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329616L);
		array3[3] = new ShapeSegment(-27273042329612L, -27273042329607L, 0L);
		PathData[] array4 = new PathData[1];
		// The single path gets four command bytes and six long operands, followed by two size
		// values, a flag byte and two booleans, all passed straight to PathData.
		array4[0] = new PathData(new byte[] { 1, 2, 2, 0 }, new long[] { 0L, 2L, 1L, 0L, 2L, 2L }, 2L, 2L, (byte)1, true, true);
		// The fourth argument is null, and the two coordinate pairs reuse values that also appear
		// in the segments above.
		return new ShapeDefinition(array, array2, array3, null, array4, new CoordinatePair(-27273042329614L, -27273042329607L), new CoordinatePair(-27273042329612L, -27273042329611L));
	}
}
