/*
 * Builds one fixed preset geometry as a ShapeDefinition from literal tables: adjustments, named
 * guides, segments, text rectangles, a single path and two coordinate pairs. Each call constructs
 * new arrays and objects, so one result can be held or changed without touching the result of a
 * later call. The same large long literals recur across the guides, segments, text rectangles,
 * path and coordinate pairs.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Provides a preset shape geometry definition.
 */
class PresetGeometryTable {

    /**
     * Returns the preset geometry definition.
     */
    public static ShapeDefinition getPresetGeometry() {
        // Four adjustments named adj1 to adj4; the first three default to 25000 and the fourth to
        // 43750, and each has its own trailing integer.
        GeometryAdjustment[] adjustValues = {
                new GeometryAdjustment("adj1", 25000L, 7),
                new GeometryAdjustment("adj2", 25000L, 9), new GeometryAdjustment("adj3", 25000L, 8),
                new GeometryAdjustment("adj4", 43750L, 29)};
        // Each guide is a name, a byte code, three long operands and a flag, kept in declaration
        // order; only the last three entries, 3cd4, cd4 and cd2, set the flag to true.
        ShapeGuide[] formulas = {
                new ShapeGuide("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                new ShapeGuide("maxAdj1", (byte) 0, -27273042329612L, 2L, 1L, false),
                new ShapeGuide("a1", (byte) 11, 0L, 27273042316901L, -27273042329613L, false),
                new ShapeGuide("a3", (byte) 11, 0L, 27273042316903L, 50000L, false),
                new ShapeGuide("th", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                new ShapeGuide("aw2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new ShapeGuide("th2", (byte) 0, -27273042329616L, 1L, 2L, false),
                new ShapeGuide("dh2", (byte) 1, -27273042329617L, 0L, -27273042329618L, false),
                new ShapeGuide("ah", (byte) 0, -27273042329604L, -27273042329615L, 100000L, false),
                new ShapeGuide("bw", (byte) 1, -27273042329610L, 0L, -27273042329620L, false),
                new ShapeGuide("bh", (byte) 1, -27273042329611L, 0L, -27273042329619L, false),
                new ShapeGuide("bs", (byte) 9, -27273042329621L, -27273042329622L, 0L, false),
                new ShapeGuide("maxAdj4", (byte) 0, 100000L, -27273042329623L, -27273042329604L, false),
                new ShapeGuide("a4", (byte) 11, 0L, 27273042316904L, -27273042329624L, false),
                new ShapeGuide("bd", (byte) 0, -27273042329604L, -27273042329625L, 100000L, false),
                new ShapeGuide("bd3", (byte) 1, -27273042329626L, 0L, -27273042329616L, false),
                new ShapeGuide("bd2", (byte) 8, -27273042329627L, 0L, 0L, false),
                new ShapeGuide("x3", (byte) 1, -27273042329616L, -27273042329628L, 0L, false),
                new ShapeGuide("x4", (byte) 1, -27273042329610L, 0L, -27273042329620L, false),
                new ShapeGuide("y3", (byte) 1, -27273042329619L, -27273042329616L, 0L, false),
                new ShapeGuide("y4", (byte) 1, -27273042329631L, -27273042329619L, 0L, false),
                new ShapeGuide("y5", (byte) 1, -27273042329619L, -27273042329626L, 0L, false),
                new ShapeGuide("y6", (byte) 1, -27273042329631L, -27273042329628L, 0L, false),
                new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true)};
        // Four segments of three long values each; only the last one has 0 as its third value.
        ShapeSegment[] segments = {new ShapeSegment(-27273042329630L, -27273042329609L, -27273042329635L),
                new ShapeSegment(-27273042329630L, -27273042329632L, -27273042329636L),
                new ShapeSegment(-27273042329618L, -27273042329611L, -27273042329636L),
                new ShapeSegment(-27273042329610L, -27273042329617L, 0L)};
        // Each text rectangle fills either its first or its second group of three values with
        // Long.MAX_VALUE and supplies the other group, followed by two more longs; the second
        // rectangle is the only one that supplies its second group.
        TextBounds[] textRects = {new TextBounds(false, 27273042316901L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329611L),
                new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, 50000L, -27273042329610L, -27273042329632L),
                new TextBounds(false, 27273042316903L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329630L, -27273042329609L),
                new TextBounds(false, 27273042316904L, 0L, -27273042329624L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329626L, -27273042329609L)};
        // One path made of twelve byte codes and twenty-six long values, followed by two zero
        // longs, a byte of 1 and two true flags.
        PathData[] path = {new PathData(
                new byte[]{1, 2, 3, 2, 2, 2, 2, 2, 2, 3, 2, 0},
                new long[]{-27273042329608L, -27273042329611L, -27273042329608L, -27273042329633L, -27273042329626L,
                        -27273042329626L, -27273042329637L, -27273042329636L, -27273042329630L, -27273042329619L,
                        -27273042329630L, -27273042329609L, -27273042329610L, -27273042329617L, -27273042329630L,
                        -27273042329632L, -27273042329630L, -27273042329631L, -27273042329629L, -27273042329631L,
                        -27273042329628L, -27273042329628L, -27273042329635L, -5400000L, -27273042329616L, -27273042329611L},
                0L, 0L, (byte) 1, true, true)};

        // The first value of the first pair and the second value of the second pair are the same
        // literals as the path's first two longs.
        return new ShapeDefinition(adjustValues, formulas, segments, textRects, path, new CoordinatePair(-27273042329608L, -27273042329609L), new CoordinatePair(-27273042329610L, -27273042329611L));
    }
}
