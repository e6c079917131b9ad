/*
 * Returns one fixed geometry as a FormulaValue of literal constants. It holds one guide named adj
 * with 25000, 15 formula tokens, eight connection sites, one FillMargins entry, one path and two
 * ConnectionSite2 values. Each call builds new objects with the same content. The guide, the token
 * a and the FillMargins entry are tied together by shared numbers, and the connection sites share
 * operand pairs with the ConnectionSite2 values.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields and only the static builder. Token a, the only one with byte 11, takes 0 and 50000
 * around the operand 27273042316901, and the FillMargins entry repeats that operand with the same
 * 0 and 50000. The guide's 25000 lies halfway between them, so a change to either bound belongs in
 * both places. The five tokens flagged true come last.
 */
class PresetGeometryFormulasC {

    // Builds the preset geometry: guides, formulas, connection sites, adjust handles, paths and text rectangle.
    public static FormulaValue buildGeometry() {
        // The path has 12 command bytes, made of the same six-byte run twice, and 36 operands. The
        // connection sites pair -27273042329618 and -27273042329619 with -27273042329620 and
        // -27273042329621 in all four combinations, as the second, fourth, sixth and eighth sites.
        // The two ConnectionSite2 values repeat the second and sixth of those pairs.
        return new FormulaValue(
                new GeometryGuide[]{
                        new GeometryGuide("adj", 25000L)
                },
                new FormulaToken[]{
                        new FormulaToken("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new FormulaToken("dr", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaToken("iwd2", (byte) 1, -27273042329622L, 0L, -27273042329613L, false),
                        new FormulaToken("ihd2", (byte) 1, -27273042329623L, 0L, -27273042329613L, false),
                        new FormulaToken("idx", (byte) 7, -27273042329622L, 2700000L, 0L, false),
                        new FormulaToken("idy", (byte) 13, -27273042329623L, 2700000L, 0L, false),
                        new FormulaToken("il", (byte) 1, -27273042329606L, 0L, -27273042329616L, false),
                        new FormulaToken("ir", (byte) 1, -27273042329606L, -27273042329616L, 0L, false),
                        new FormulaToken("it", (byte) 1, -27273042329607L, 0L, -27273042329617L, false),
                        new FormulaToken("ib", (byte) 1, -27273042329607L, -27273042329617L, 0L, false),
                        new FormulaToken("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new FormulaToken("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new ConnectionSite[]{
                        new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329624L),
                        new ConnectionSite(-27273042329618L, -27273042329620L, -27273042329624L),
                        new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329625L),
                        new ConnectionSite(-27273042329618L, -27273042329621L, -27273042329626L),
                        new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329626L),
                        new ConnectionSite(-27273042329619L, -27273042329621L, -27273042329626L),
                        new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
                        new ConnectionSite(-27273042329619L, -27273042329620L, -27273042329624L)
                },
                new FillMargins[]{
                        new FillMargins(true, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329607L)
                },
                new GeometryPath[]{
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 3, (byte) 3, (byte) 3, (byte) 3, (byte) 0, (byte) 1, (byte) 3, (byte) 3, (byte) 3, (byte) 3, (byte) 0},
                                new long[]{-27273042329608L, -27273042329607L, -27273042329622L, -27273042329623L, -27273042329625L, -27273042329626L, -27273042329622L, -27273042329623L, -27273042329624L, -27273042329626L, -27273042329622L, -27273042329623L, 0L, -27273042329626L, -27273042329622L, -27273042329623L, -27273042329626L, -27273042329626L, -27273042329613L, -27273042329607L, -27273042329614L, -27273042329615L, -27273042329625L, -5400000L, -27273042329614L, -27273042329615L, -27273042329626L, -5400000L, -27273042329614L, -27273042329615L, 0L, -5400000L, -27273042329614L, -27273042329615L, -27273042329624L, -5400000L},
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true
                        )
                },
                new ConnectionSite2(-27273042329618L, -27273042329620L),
                new ConnectionSite2(-27273042329619L, -27273042329621L)
        );
    }
}
