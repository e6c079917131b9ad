/*
 * Returns one fixed geometry as a FormulaValue of literal constants. It holds guides adj1 with
 * 6250 and adj2 with 0, 39 formula tokens, four connection sites and two FillMargins entries. It
 * also holds one path of seven command bytes and 28 operands, and two ConnectionSite2 values. Each
 * call builds new objects with the same content. Each guide default sits inside bounds that appear
 * twice, once in a byte-11 token and once in a FillMargins entry, so those numbers have to move
 * together.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields and only the static builder. Token a1 takes 0 and 12500 around the operand
 * 27273042316901, and a2 takes -10000 and 10000 around 27273042316902. The first FillMargins entry
 * repeats the first of these operands with 0 and 12500 in its second triple and fills its first
 * triple with Long.MAX_VALUE. The second entry does the reverse, with the other operand and -10000
 * and 10000. The defaults 6250 and 0 lie halfway between their bounds.
 */
class PresetGeometryFormulasD {

    // Builds the preset geometry: guides, formulas, connection sites, adjust handles, paths and text rectangle.
    public static FormulaValue buildGeometry() {
        // Some tokens differ only in their last operand: y1 and it share their first two operands
        // with 100000 and 50000 last, and dx1 and of2 do the same. The array is not in name order,
        // since x15 sits between x9 and x10 and x16 follows x14. il and ir are the only tokens
        // with bytes 8 and 9, x1 the only one with byte 4, and the three tokens flagged true come
        // last.
        return new FormulaValue(
                new GeometryGuide[]{
                        new GeometryGuide("adj1", 6250L),
                        new GeometryGuide("adj2", 0L)
                },
                new FormulaToken[]{
                        new FormulaToken("a1", (byte) 11, 0L, 27273042316901L, 12500L, false),
                        new FormulaToken("a2", (byte) 11, -10000L, 27273042316902L, 10000L, false),
                        new FormulaToken("y1", (byte) 0, -27273042329603L, -27273042329612L, 100000L, false),
                        new FormulaToken("dy2", (byte) 0, -27273042329614L, 10L, 3L, false),
                        new FormulaToken("y2", (byte) 1, -27273042329614L, 0L, -27273042329615L, false),
                        new FormulaToken("y3", (byte) 1, -27273042329614L, -27273042329615L, 0L, false),
                        new FormulaToken("y4", (byte) 1, -27273042329611L, 0L, -27273042329614L, false),
                        new FormulaToken("y5", (byte) 1, -27273042329618L, 0L, -27273042329615L, false),
                        new FormulaToken("y6", (byte) 1, -27273042329618L, -27273042329615L, 0L, false),
                        new FormulaToken("dx1", (byte) 0, -27273042329602L, -27273042329613L, 100000L, false),
                        new FormulaToken("of2", (byte) 0, -27273042329602L, -27273042329613L, 50000L, false),
                        new FormulaToken("x1", (byte) 4, -27273042329621L, 0L, 0L, false),
                        new FormulaToken("dx2", (byte) 3, -27273042329622L, 0L, -27273042329622L, false),
                        new FormulaToken("x2", (byte) 1, -27273042329608L, 0L, -27273042329624L, false),
                        new FormulaToken("dx8", (byte) 3, -27273042329622L, -27273042329622L, 0L, false),
                        new FormulaToken("x8", (byte) 1, -27273042329610L, 0L, -27273042329626L, false),
                        new FormulaToken("dx3", (byte) 2, -27273042329624L, -27273042329627L, 6L, false),
                        new FormulaToken("x3", (byte) 1, -27273042329625L, -27273042329628L, 0L, false),
                        new FormulaToken("dx4", (byte) 2, -27273042329624L, -27273042329627L, 3L, false),
                        new FormulaToken("x4", (byte) 1, -27273042329625L, -27273042329630L, 0L, false),
                        new FormulaToken("x5", (byte) 2, -27273042329625L, -27273042329627L, 2L, false),
                        new FormulaToken("x6", (byte) 1, -27273042329632L, -27273042329628L, 0L, false),
                        new FormulaToken("x7", (byte) 2, -27273042329633L, -27273042329627L, 2L, false),
                        new FormulaToken("x9", (byte) 1, -27273042329608L, -27273042329626L, 0L, false),
                        new FormulaToken("x15", (byte) 1, -27273042329610L, -27273042329624L, 0L, false),
                        new FormulaToken("x10", (byte) 1, -27273042329635L, -27273042329628L, 0L, false),
                        new FormulaToken("x11", (byte) 1, -27273042329635L, -27273042329630L, 0L, false),
                        new FormulaToken("x12", (byte) 2, -27273042329635L, -27273042329636L, 2L, false),
                        new FormulaToken("x13", (byte) 1, -27273042329639L, -27273042329628L, 0L, false),
                        new FormulaToken("x14", (byte) 2, -27273042329640L, -27273042329636L, 2L, false),
                        new FormulaToken("x16", (byte) 1, -27273042329610L, 0L, -27273042329623L, false),
                        new FormulaToken("xAdj", (byte) 1, -27273042329606L, -27273042329621L, 0L, false),
                        new FormulaToken("il", (byte) 8, -27273042329625L, -27273042329635L, 0L, false),
                        new FormulaToken("ir", (byte) 9, -27273042329627L, -27273042329636L, 0L, false),
                        new FormulaToken("it", (byte) 0, -27273042329603L, -27273042329612L, 50000L, false),
                        new FormulaToken("ib", (byte) 1, -27273042329611L, 0L, -27273042329646L, false),
                        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ConnectionSite[]{
                        new ConnectionSite(-27273042329639L, -27273042329614L, -27273042329648L),
                        new ConnectionSite(-27273042329623L, -27273042329607L, -27273042329649L),
                        new ConnectionSite(-27273042329632L, -27273042329618L, -27273042329650L),
                        new ConnectionSite(-27273042329642L, -27273042329607L, 0L)
                },
                new FillMargins[]{
                        new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 12500L, -27273042329608L, -27273042329614L),
                        new FillMargins(false, 27273042316902L, -10000L, 10000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329643L, -27273042329611L)
                },
                new GeometryPath[]{
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 5, (byte) 5, (byte) 2, (byte) 5, (byte) 5, (byte) 0},
                                new long[]{-27273042329625L, -27273042329614L, -27273042329629L, -27273042329616L, -27273042329631L, -27273042329617L, -27273042329632L, -27273042329614L, -27273042329633L, -27273042329616L, -27273042329634L, -27273042329617L, -27273042329627L, -27273042329614L, -27273042329636L, -27273042329618L, -27273042329641L, -27273042329620L, -27273042329640L, -27273042329619L, -27273042329639L, -27273042329618L, -27273042329638L, -27273042329620L, -27273042329637L, -27273042329619L, -27273042329635L, -27273042329618L},
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true
                        )
                },
                new ConnectionSite2(-27273042329644L, -27273042329646L),
                new ConnectionSite2(-27273042329645L, -27273042329647L)
        );
    }
}
