/*
 * Supplies the fixed geometry of one preset shape as a single ShapeDefinition: adjustment
 * defaults, computed guides, segments, text rectangles, one outline path and a connection
 * rectangle. Each call builds new arrays and objects from literal constants.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Definition data of a preset shape.
 */
class PresetShapeDefinitions {
    
    /**
     * Takes no input and always yields the same content; the seven arrays and pairs go to the
     * ShapeDefinition constructor in the order they are declared below.
     */
    public static ShapeDefinition getDefinition() {
        // Four adjustments named adj1 to adj4. The first three share the default 25000 and the
        // fourth uses 64977, and each has its own trailing integer.
        GeometryAdjustment[] adjustmentValueList = new GeometryAdjustment[] {
                new GeometryAdjustment("adj1", 25000L, 7),
                new GeometryAdjustment("adj2", 25000L, 9),
                new GeometryAdjustment("adj3", 25000L, 8),
                new GeometryAdjustment("adj4", 64977L, 27)
        };
        
        // Twenty-two guides, each with a name, a byte code, three long operands and a boolean;
        // only the last three, 3cd4, cd2 and cd4, pass true. Names such as maxAdj1 and a1 share
        // their numbers with the adjustments above. The list keeps the order written, so
        // reordering entries changes the position each guide occupies.
        ShapeGuide[] shapeGuideList = new ShapeGuide[] {
                new ShapeGuide("maxAdj2", (byte)0, 50000L, -27273042329603L, -27273042329604L, false),
                new ShapeGuide("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
                new ShapeGuide("maxAdj1", (byte)0, -27273042329613L, 2L, 1L, false),
                new ShapeGuide("a1", (byte)11, 0L, 27273042316901L, -27273042329614L, false),
                new ShapeGuide("maxAdj3", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                new ShapeGuide("a3", (byte)11, 0L, 27273042316903L, -27273042329616L, false),
                new ShapeGuide("q2", (byte)0, -27273042329617L, -27273042329604L, -27273042329602L, false),
                new ShapeGuide("maxAdj4", (byte)1, 100000L, 0L, -27273042329618L, false),
                new ShapeGuide("a4", (byte)11, 0L, 27273042316904L, -27273042329619L, false),
                new ShapeGuide("dy1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                new ShapeGuide("dy2", (byte)0, -27273042329604L, -27273042329615L, 200000L, false),
                new ShapeGuide("y1", (byte)1, -27273042329607L, 0L, -27273042329621L, false),
                new ShapeGuide("y2", (byte)1, -27273042329607L, 0L, -27273042329622L, false),
                new ShapeGuide("y3", (byte)1, -27273042329607L, -27273042329622L, 0L, false),
                new ShapeGuide("y4", (byte)1, -27273042329607L, -27273042329621L, 0L, false),
                new ShapeGuide("dx3", (byte)0, -27273042329604L, -27273042329617L, 100000L, false),
                new ShapeGuide("x3", (byte)1, -27273042329610L, 0L, -27273042329627L, false),
                new ShapeGuide("x2", (byte)0, -27273042329602L, -27273042329620L, 100000L, false),
                new ShapeGuide("x1", (byte)0, -27273042329629L, 1L, 2L, false),
                new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
        };
        
        // Four segments of three longs each; the last ends with 0 where the others end with a
        // large negative constant.
        ShapeSegment[] segmentList = new ShapeSegment[] {
                new ShapeSegment(-27273042329630L, -27273042329609L, -27273042329631L),
                new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329632L),
                new ShapeSegment(-27273042329630L, -27273042329611L, -27273042329633L),
                new ShapeSegment(-27273042329610L, -27273042329607L, 0L)
        };
        
        // Four text rectangles, all passing false first. The first two fill their second through
        // fourth values with Long.MAX_VALUE, and the last two fill their fifth through seventh.
        TextBounds[] textRectangleList = new TextBounds[] {
                new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329614L, -27273042329628L, -27273042329624L),
                new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, -27273042329612L, -27273042329610L, -27273042329623L),
                new TextBounds(false, 27273042316903L, 0L, -27273042329616L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329628L, -27273042329609L),
                new TextBounds(false, 27273042316904L, 0L, -27273042329619L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329629L, -27273042329611L)
        };
        
        // One path with twelve command bytes (a 1, ten 2s and a closing 0) and eleven coordinate
        // pairs, so the non-zero commands and the pairs match in number.
        PathData[] pathList = new PathData[] {
                new PathData(
                        new byte[] {1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[] {
                                -27273042329608L, -27273042329609L,
                                -27273042329629L, -27273042329609L,
                                -27273042329629L, -27273042329624L,
                                -27273042329628L, -27273042329624L,
                                -27273042329628L, -27273042329623L,
                                -27273042329610L, -27273042329607L,
                                -27273042329628L, -27273042329626L,
                                -27273042329628L, -27273042329625L,
                                -27273042329629L, -27273042329625L,
                                -27273042329629L, -27273042329611L,
                                -27273042329608L, -27273042329611L
                        },
                        0L, 0L, (byte)1, true, true
                )
        };
        
        // The top-left corner repeats the path's first coordinate pair, and the bottom-right
        // corner repeats its tenth pair.
        CoordinatePair connectionRectangleTopLeft = new CoordinatePair(-27273042329608L, -27273042329609L);
        CoordinatePair connectionRectangleBottomRight = new CoordinatePair(-27273042329629L, -27273042329611L);
        
        return new ShapeDefinition(
                adjustmentValueList,
                shapeGuideList,
                segmentList,
                textRectangleList,
                pathList,
                connectionRectangleTopLeft,
                connectionRectangleBottomRight
        );
    }
}
