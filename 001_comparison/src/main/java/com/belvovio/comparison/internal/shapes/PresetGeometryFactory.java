/*
 * Builds a fixed preset shape definition from literal tables: one adjust value, ten named guides,
 * four connection sites, one text rectangle, one path, and two coordinate pairs. The guides and
 * sites refer to one another through the long codes, and each call builds a new ShapeDefinition.
 */
package com.belvovio.comparison.internal.shapes;

class PresetGeometryFactory
{
	public static ShapeDefinition createPresetGeometry()
	{
		// The argument order must match the ShapeDefinition constructor: adjust values, guides,
		// connection sites, text rectangles, paths, then the two coordinate pairs.
		return new ShapeDefinition(
				//AdjustValues
				new GeometryAdjustment[] { new GeometryAdjustment("adj1", 23520, 6), },
				//Guides
				new ShapeGuide[] { new ShapeGuide("a1", (byte)11, 0, 27273042316901l, 100000, false), new ShapeGuide("dy1", (byte)0, -27273042329603l, -27273042329612l, 200000, false), new ShapeGuide("dx1", (byte)0, -27273042329602l, 73490, 200000, false), new ShapeGuide("y1", (byte)1, -27273042329607l, 0, -27273042329613l, false), new ShapeGuide("y2", (byte)1, -27273042329607l, -27273042329613l, 0, false), new ShapeGuide("x1", (byte)1, -27273042329606l, 0, -27273042329614l, false), new ShapeGuide("x2", (byte)1, -27273042329606l, -27273042329614l, 0, false), new ShapeGuide("cd4", (byte)0, -27273042329601l, 1, 4, true), new ShapeGuide("cd2", (byte)0, -27273042329601l, 1, 2, true), new ShapeGuide("3cd4", (byte)0, -27273042329601l, 3, 4, true),},
				//ConnectionSites
				new ShapeSegment[] { new ShapeSegment(-27273042329618l, -27273042329607l, 0), new ShapeSegment(-27273042329606l, -27273042329616l, -27273042329619l), new ShapeSegment(-27273042329617l, -27273042329607l, -27273042329620l), new ShapeSegment(-27273042329606l, -27273042329615l, -27273042329621l),},
				//TextRectangles
				new TextBounds[] { new TextBounds(false, 9223372036854775807l, 9223372036854775807l, 9223372036854775807l, 27273042316901l, 0, 100000, -27273042329608l, -27273042329615l),},
				//PathList
				new PathData[] { new PathData(new byte[] { 1, 2, 2, 2, 0},new long[] { -27273042329617l, -27273042329615l, -27273042329618l, -27273042329615l, -27273042329618l, -27273042329616l, -27273042329617l, -27273042329616l},  0, 0, (byte)1, true, true),},
				new CoordinatePair(-27273042329617l, -27273042329615l),
				new CoordinatePair(-27273042329618l, -27273042329616l));
	}
}
