/*
 * Produces one fixed preset shape geometry by passing constant tables to the ShapeDefinition
 * constructor. The method has no inputs and keeps no state: each call builds new arrays and a new
 * definition, so callers may keep or change the result without affecting other callers. Guides are
 * named entries, and the segments, text bounds, path and coordinate pairs use the same kind of
 * long constants as the guide operands.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Factory that creates preset shape geometry definitions.
 */
class PresetShapeFactory {

    /// <summary>
    /// Creates the preset shape geometry definition.
    /// </summary>
    public static ShapeDefinition createPresetGeometry() {
        // The arguments go in this order: two adjustments (adj1, adj2), sixteen guides, four
        // segments, two text bounds entries, one path, and two coordinate pairs. Only the last
        // three guides (cd4, cd2, 3cd4) pass true as their final flag, with small operand pairs
        // 1/4, 1/2 and 3/4. The path has a nine-entry command byte array and sixteen coordinate
        // values, written two per line.
        return new ShapeDefinition(
                new GeometryAdjustment[]{
                        new GeometryAdjustment("adj1", 0L, 0x02),
                        new GeometryAdjustment("adj2", 16667L, 0x03)},
                new ShapeGuide[]{
                        new ShapeGuide("a1", (byte) 0xb, 0L, 27273042316901L, 50000L, false),
                        new ShapeGuide("a2", (byte) 0xb, 0L, 27273042316902L, 50000L, false),
                        new ShapeGuide("lx1", (byte) 0x0, -27273042329604L, -27273042329612L, 100000L, false),
                        new ShapeGuide("lx2", (byte) 0x1, -27273042329610L, 0L, -27273042329614L, false),
                        new ShapeGuide("ly1", (byte) 0x1, -27273042329611L, 0L, -27273042329614L, false),
                        new ShapeGuide("rx1", (byte) 0x0, -27273042329604L, -27273042329613L, 100000L, false),
                        new ShapeGuide("rx2", (byte) 0x1, -27273042329610L, 0L, -27273042329617L, false),
                        new ShapeGuide("ry1", (byte) 0x1, -27273042329611L, 0L, -27273042329617L, false),
                        new ShapeGuide("d", (byte) 0x1, -27273042329614L, 0L, -27273042329617L, false),
                        new ShapeGuide("dx", (byte) 0x3, -27273042329620L, -27273042329614L, -27273042329617L, false),
                        new ShapeGuide("il", (byte) 0x0, -27273042329621L, 1L, 2L, false),
                        new ShapeGuide("ir", (byte) 0x1, -27273042329610L, 0L, -27273042329622L, false),
                        new ShapeGuide("ib", (byte) 0x1, -27273042329611L, 0L, -27273042329622L, false),
                        new ShapeGuide("cd4", (byte) 0x0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("cd2", (byte) 0x0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("3cd4", (byte) 0x0, -27273042329601L, 3L, 4L, true)},
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329610L, -27273042329607L, 0L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329625L),
                        new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329626L),
                        new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329627L)},
                new TextBounds[]{
                        new TextBounds(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329614L, -27273042329609L),
                        new TextBounds(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329609L)
                },
                new PathData[]{
                        new PathData(
                                new byte[]{0x01, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x00},
                                new long[]{
                                        -27273042329614L, -27273042329609L,
                                        -27273042329618L, -27273042329609L,
                                        -27273042329610L, -27273042329617L,
                                        -27273042329610L, -27273042329616L,
                                        -27273042329615L, -27273042329611L,
                                        -27273042329617L, -27273042329611L,
                                        -27273042329608L, -27273042329619L,
                                        -27273042329608L, -27273042329614L
                                },
                                0L,
                                0L,
                                (byte) 0x01,
                                true,
                                true
                        )
                },
                new CoordinatePair(-27273042329622L, -27273042329622L),
                new CoordinatePair(-27273042329623L, -27273042329624L));
    }
}
