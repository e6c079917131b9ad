/*
 * Builds one fixed ShapeDefinition entirely from literal tables: a single adjustment, twelve
 * guides, three segments, one text-bounds entry, two path records and two coordinate pairs.
 * Nothing is read from arguments, fields or outside state, so every call describes the same shape.
 */
package com.belvovio.comparison.internal.shapes;

class PresetGeometryFactory3
{
    /**
     * Allocates new arrays and element objects on every call instead of returning a cached
     * instance.
     */
    public static ShapeDefinition createGeometry()
    {
        // The two PathData entries carry identical twelve-value coordinate arrays; they differ
        // only in their command bytes (the first ends with an extra 0x0) and in the trailing byte
        // and two boolean arguments. Of the guides, only the last three pass true as their final
        // argument.
        return new ShapeDefinition(new GeometryAdjustment[]
        {
            new GeometryAdjustment("adj", 8333, 32),
        }, new ShapeGuide[]
        {
            new ShapeGuide("maxAdj", (byte) 0, 50000, -27273042329603l, -27273042329604l, false),
            new ShapeGuide("a", (byte) 0xB, 0, 27273042316901l, -27273042329612l, false),
            new ShapeGuide("y1", (byte) 0, -27273042329604l, -27273042329613l, 100000, false),
            new ShapeGuide("y2", (byte) 0x1, -27273042329611l, 0, -27273042329614l, false),
            new ShapeGuide("dx1", (byte) 0x7, -27273042329602l, 2700000, 0, false),
            new ShapeGuide("dy1", (byte) 0xD, -27273042329614l, 2700000, 0, false),
            new ShapeGuide("ir", (byte) 0x1, -27273042329608l, -27273042329616l, 0, false),
            new ShapeGuide("it", (byte) 0x1, -27273042329614l, 0, -27273042329617l, false),
            new ShapeGuide("ib", (byte) 0x1, -27273042329611l, -27273042329617l, -27273042329614l, false),
            new ShapeGuide("cd4", (byte) 0, -27273042329601l, 1, 4, true),
            new ShapeGuide("3cd4", (byte) 0, -27273042329601l, 3, 4, true),
            new ShapeGuide("cd2", (byte) 0, -27273042329601l, 1, 2, true),
        }, new ShapeSegment[]
        {
            new ShapeSegment(-27273042329608l, -27273042329609l, -27273042329621l),
            new ShapeSegment(-27273042329608l, -27273042329611l, -27273042329622l),
            new ShapeSegment(-27273042329610l, -27273042329607l, -27273042329623l),
        }, new TextBounds[]
        {
            new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901l, 0, -27273042329612l, -27273042329610l, -27273042329614l),
        }, new PathData[]
        {
            new PathData(new byte[]
            {
                0x1, 0x3, 0x2, 0x3, 0x0,
            }, new long[]
            {
                -27273042329608l, -27273042329609l, -27273042329602l, -27273042329614l, -27273042329622l, -27273042329621l, -27273042329610l, -27273042329615l, -27273042329602l, -27273042329614l, 0, -27273042329621l,
            }, 0, 0, (byte) 0x1, false, false),
            new PathData(new byte[]
            {
                0x1, 0x3, 0x2, 0x3,
            }, new long[]
            {
                -27273042329608l, -27273042329609l, -27273042329602l, -27273042329614l, -27273042329622l, -27273042329621l, -27273042329610l, -27273042329615l, -27273042329602l, -27273042329614l, 0, -27273042329621l,
            }, 0, 0, (byte) 0x0, true, true),
        }, new CoordinatePair(-27273042329608l, -27273042329619l), new CoordinatePair(-27273042329618l, -27273042329620l));
    }
}
