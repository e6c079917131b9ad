/*
 * Builds a fixed shape definition from literal tables passed to a single ShapeDefinition
 * constructor: one GeometryAdjustment, the ShapeGuide list, the ShapeSegment entries, one
 * TextBounds, one PathData and two CoordinatePair values. Nothing is computed at run time and
 * every value is a constant. Many guides, segments and path entries repeat the same long constants
 * rather than carrying distinct ones. Each call builds all arrays and objects anew, so definitions
 * from separate calls share no instance created here.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds only the static factory and no fields, so there is no state to set up before calling it.
 */
class PresetGeometryFactory2 {
    /**
     * Takes no input and has no branches, so the result depends only on the literals below.
     * Changing one constant changes every definition this method returns, and the order of entries
     * in each array is kept exactly as written.
     */
    public static ShapeDefinition createPresetGeometry() {
        // The single adjustment is named adj with a default of 37500. Of the 37 guides, the first
        // 30 pass false as the last argument and the closing seven, wd2 through 3cd4, pass true.
        // Guides sx1 to sx3 put a constant in the third value with 0 in the second, and sx4 to sx6
        // hold the same constants in the second value in reverse order. The pairs x1 and x4, y1
        // and y4, and sy1 to sy6 follow the same mirrored layout.
        ShapeDefinition geometry = new ShapeDefinition(new GeometryAdjustment[]{
                new GeometryAdjustment("adj", 37500L, 10)},
                new ShapeGuide[]{
                        new ShapeGuide("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new ShapeGuide("dx1", (byte) 7, -27273042329642L, 1800000L, 0L, false),
                        new ShapeGuide("dy1", (byte) 13, -27273042329643L, 3600000L, 0L, false),
                        new ShapeGuide("x1", (byte) 1, -27273042329606L, 0L, -27273042329613L, false),
                        new ShapeGuide("x3", (byte) 0, -27273042329602L, 3L, 4L, false),
                        new ShapeGuide("x4", (byte) 1, -27273042329606L, -27273042329613L, 0L, false),
                        new ShapeGuide("y1", (byte) 1, -27273042329607L, 0L, -27273042329614L, false),
                        new ShapeGuide("y3", (byte) 0, -27273042329603L, 3L, 4L, false),
                        new ShapeGuide("y4", (byte) 1, -27273042329607L, -27273042329614L, 0L, false),
                        new ShapeGuide("iwd2", (byte) 0, -27273042329642L, -27273042329612L, 50000L, false),
                        new ShapeGuide("ihd2", (byte) 0, -27273042329643L, -27273042329612L, 50000L, false),
                        new ShapeGuide("sdx1", (byte) 7, -27273042329621L, 900000L, 0L, false),
                        new ShapeGuide("sdx2", (byte) 7, -27273042329621L, 2700000L, 0L, false),
                        new ShapeGuide("sdx3", (byte) 7, -27273042329621L, 4500000L, 0L, false),
                        new ShapeGuide("sdy1", (byte) 13, -27273042329622L, 4500000L, 0L, false),
                        new ShapeGuide("sdy2", (byte) 13, -27273042329622L, 2700000L, 0L, false),
                        new ShapeGuide("sdy3", (byte) 13, -27273042329622L, 900000L, 0L, false),
                        new ShapeGuide("sx1", (byte) 1, -27273042329606L, 0L, -27273042329623L, false),
                        new ShapeGuide("sx2", (byte) 1, -27273042329606L, 0L, -27273042329624L, false),
                        new ShapeGuide("sx3", (byte) 1, -27273042329606L, 0L, -27273042329625L, false),
                        new ShapeGuide("sx4", (byte) 1, -27273042329606L, -27273042329625L, 0L, false),
                        new ShapeGuide("sx5", (byte) 1, -27273042329606L, -27273042329624L, 0L, false),
                        new ShapeGuide("sx6", (byte) 1, -27273042329606L, -27273042329623L, 0L, false),
                        new ShapeGuide("sy1", (byte) 1, -27273042329607L, 0L, -27273042329626L, false),
                        new ShapeGuide("sy2", (byte) 1, -27273042329607L, 0L, -27273042329627L, false),
                        new ShapeGuide("sy3", (byte) 1, -27273042329607L, 0L, -27273042329628L, false),
                        new ShapeGuide("sy4", (byte) 1, -27273042329607L, -27273042329628L, 0L, false),
                        new ShapeGuide("sy5", (byte) 1, -27273042329607L, -27273042329627L, 0L, false),
                        new ShapeGuide("sy6", (byte) 1, -27273042329607L, -27273042329626L, 0L, false),
                        new ShapeGuide("yAdj", (byte) 1, -27273042329607L, 0L, -27273042329622L, false),
                        new ShapeGuide("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new ShapeGuide("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new ShapeGuide("hd4", (byte) 0, -27273042329603L, 1L, 4L, true),
                        new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new ShapeGuide("wd4", (byte) 0, -27273042329602L, 1L, 4L, true),
                        new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)},
                new ShapeSegment[]{
                        new ShapeSegment(-27273042329617L, -27273042329644L, 0L),
                        new ShapeSegment(-27273042329610L, -27273042329607L, 0L),
                        new ShapeSegment(-27273042329617L, -27273042329619L, 0L),
                        new ShapeSegment(-27273042329616L, -27273042329620L, -27273042329645L),
                        new ShapeSegment(-27273042329606L, -27273042329611L, -27273042329645L),
                        new ShapeSegment(-27273042329646L, -27273042329620L, -27273042329645L),
                        new ShapeSegment(-27273042329615L, -27273042329619L, -27273042329647L),
                        new ShapeSegment(-27273042329608L, -27273042329607L, -27273042329647L),
                        new ShapeSegment(-27273042329615L, -27273042329644L, -27273042329647L),
                        new ShapeSegment(-27273042329646L, -27273042329618L, -27273042329648L),
                        new ShapeSegment(-27273042329606L, -27273042329609L, -27273042329648L),
                        new ShapeSegment(-27273042329616L, -27273042329618L, -27273042329648L)},
                new TextBounds[]{
                        new TextBounds(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329606L, -27273042329641L)},
                new PathData[]{
                        new PathData(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{-27273042329608L, -27273042329607L, -27273042329629L, -27273042329637L, -27273042329615L, -27273042329644L, -27273042329630L, -27273042329636L, -27273042329646L, -27273042329618L, -27273042329631L, -27273042329635L, -27273042329606L, -27273042329609L, -27273042329632L, -27273042329635L, -27273042329616L, -27273042329618L, -27273042329633L, -27273042329636L, -27273042329617L, -27273042329644L, -27273042329634L, -27273042329637L, -27273042329610L, -27273042329607L, -27273042329634L, -27273042329638L, -27273042329617L, -27273042329619L, -27273042329633L, -27273042329639L, -27273042329616L, -27273042329620L, -27273042329632L, -27273042329640L, -27273042329606L, -27273042329611L, -27273042329631L, -27273042329640L, -27273042329646L, -27273042329620L, -27273042329630L, -27273042329639L, -27273042329615L, -27273042329619L, -27273042329629L, -27273042329638L}, 0L, 0L, (byte) 1, true, true)},
                new CoordinatePair(-27273042329630L, -27273042329636L),
                new CoordinatePair(-27273042329633L, -27273042329639L));
        // The twelve segments fall into four groups of three: the first three carry 0 as their
        // third value, and each later group shares one third-value constant. The TextBounds entry
        // passes Long.MAX_VALUE for its first three long values. The path holds 25 command codes,
        // starting with 1 and ending with 0, plus 48 long values, and its two trailing booleans
        // are both true.
        return geometry;
    }


}
