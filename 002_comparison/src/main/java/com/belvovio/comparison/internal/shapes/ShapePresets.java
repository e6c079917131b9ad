/*
 * Supplies one preset geometry as a fixed table with one adjust guide, named formula tokens, eight
 * connection sites, one fill-margins entry, four paths and two trailing ConnectionSite2 values.
 * The constants are passed through unchanged to the constructors.
 */
package com.belvovio.comparison.internal.shapes;

class ShapePresets {

    /**
     * A new FormulaValue is built on every call, so callers get an object they do not share with
     * others. The adjust guide's default 4653 also appears, once with each sign, in token a and in
     * the fill margins. The last five tokens are the only ones whose final flag is true. The first
     * and fourth paths share the same command bytes and coordinate list and differ only in the
     * byte argument and the two trailing flags: 1, false, false against 0, true, true. The second
     * path's twelve values form two runs of six that differ only in their first value. The fill
     * margins' first three bounds are Long.MAX_VALUE.
     */
    public static FormulaValue presetGeometry() {
        return new FormulaValue(
                new GeometryGuide[]{
                        new GeometryGuide("adj", 4653)
                },
                new FormulaToken[]{
                        new FormulaToken("a", (byte) 11, -4653, 27273042316901L, 4653, false),
                        new FormulaToken("x1", (byte) 0, -27273042329602L, 4969, 21699, false),
                        new FormulaToken("x2", (byte) 0, -27273042329602L, 6215, 21600, false),
                        new FormulaToken("x3", (byte) 0, -27273042329602L, 13135, 21600, false),
                        new FormulaToken("x4", (byte) 0, -27273042329602L, 16640, 21600, false),
                        new FormulaToken("y1", (byte) 0, -27273042329603L, 7570, 21600, false),
                        new FormulaToken("y3", (byte) 0, -27273042329603L, 16515, 21600, false),
                        new FormulaToken("dy2", (byte) 0, -27273042329603L, -27273042329612L, 100000, false),
                        new FormulaToken("y2", (byte) 1, -27273042329618L, 0, -27273042329619L, false),
                        new FormulaToken("y4", (byte) 1, -27273042329618L, -27273042329619L, 0, false),
                        new FormulaToken("dy3", (byte) 0, -27273042329603L, -27273042329612L, 50000, false),
                        new FormulaToken("y5", (byte) 1, -27273042329621L, -27273042329622L, 0, false),
                        new FormulaToken("idx", (byte) 7, -27273042329632L, 2700000, 0, false),
                        new FormulaToken("idy", (byte) 13, -27273042329633L, 2700000, 0, false),
                        new FormulaToken("il", (byte) 1, -27273042329606L, 0, -27273042329624L, false),
                        new FormulaToken("ir", (byte) 1, -27273042329606L, -27273042329624L, 0, false),
                        new FormulaToken("it", (byte) 1, -27273042329607L, 0, -27273042329625L, false),
                        new FormulaToken("ib", (byte) 1, -27273042329607L, -27273042329625L, 0, false),
                        new FormulaToken("wR", (byte) 0, -27273042329602L, 1125, 21600, false),
                        new FormulaToken("hR", (byte) 0, -27273042329603L, 1125, 21600, false),
                        new FormulaToken("wd2", (byte) 0, -27273042329602L, 1, 2, true),
                        new FormulaToken("hd2", (byte) 0, -27273042329603L, 1, 2, true),
                        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
                        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1, 2, true),
                        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1, 4, true)
                },
                new ConnectionSite[]{
                        new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329634L),
                        new ConnectionSite(-27273042329626L, -27273042329628L, -27273042329634L),
                        new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329635L),
                        new ConnectionSite(-27273042329626L, -27273042329629L, -27273042329636L),
                        new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329636L),
                        new ConnectionSite(-27273042329627L, -27273042329629L, -27273042329636L),
                        new ConnectionSite(-27273042329610L, -27273042329607L, 0),
                        new ConnectionSite(-27273042329627L, -27273042329628L, -27273042329634L)
                },
                new FillMargins[]{
                        new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, -4653, 4653, -27273042329606L, -27273042329621L)
                },
                new GeometryPath[]{
                        new GeometryPath(
                                new byte[]{1, 3, 0},
                                new long[]{-27273042329608L, -27273042329607L, -27273042329632L, -27273042329633L, -27273042329635L, 21600000},
                                0, 0,
                                (byte) 1,
                                false,
                                false
                        ),
                        new GeometryPath(
                                new byte[]{1, 3, 1, 3},
                                new long[]{-27273042329614L, -27273042329617L, -27273042329630L, -27273042329631L, -27273042329635L, 21600000, -27273042329615L, -27273042329617L, -27273042329630L, -27273042329631L, -27273042329635L, 21600000},
                                0, 0,
                                (byte) 5,
                                true,
                                false
                        ),
                        new GeometryPath(
                                new byte[]{1, 4},
                                new long[]{-27273042329613L, -27273042329620L, -27273042329606L, -27273042329623L, -27273042329616L, -27273042329620L},
                                0, 0,
                                (byte) 0,
                                true,
                                false
                        ),
                        new GeometryPath(
                                new byte[]{1, 3, 0},
                                new long[]{-27273042329608L, -27273042329607L, -27273042329632L, -27273042329633L, -27273042329635L, 21600000},
                                0, 0,
                                (byte) 0,
                                true,
                                true
                        )
                },
                new ConnectionSite2(-27273042329626L, -27273042329628L),
                new ConnectionSite2(-27273042329627L, -27273042329629L)
        );
    }
}
