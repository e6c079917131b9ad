/*
 * Returns one fixed shape geometry as a FormulaValue built only from literal constants, so each
 * call creates new objects with identical content and nothing is computed or shared between calls.
 * The constructor receives, in order, an empty guide array, 23 named formula tokens, four
 * connection sites, null where the other builders pass FillMargins entries, four paths, and two
 * ConnectionSite2 values. The paths and the ConnectionSite2 values reuse the same operands, so an
 * edit to one part usually has to be matched in the others.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields and only the static builder, so it is used without an instance. Among the tokens,
 * g9 and g10 use the same three operands with the last two swapped, as do g11 and g12. g19 to g21
 * share one first operand and g22 to g26 another. dx2 and g13 share a first operand with the
 * trailing pairs 3 and 8, and 3 and 4. g14 to g18 and g27 share another with 7 and 8, 3 and 4, 5
 * and 8, 3 and 8, 1 and 4, and 1 and 8. Only the last three tokens are flagged true.
 */
class PresetGeometryFormulasA {

    // Builds the preset geometry: guides, formulas, connection sites, adjust handles, paths and text rectangle.
    public static FormulaValue buildGeometry() {
        // The first path's command bytes and operands are exactly the fourth path's followed by
        // the second path's, so editing either of those means editing the first as well. The
        // second and third paths each have 16 command bytes and 38 operands and start from the
        // same operand pair. The four paths end with the byte values 1, 4, 0 and 0. Only the last
        // two set the first flag, and only the fourth sets the second. The two ConnectionSite2
        // values repeat the fourth path's first and third operand pairs.
        return new FormulaValue(
                new GeometryGuide[]{},
                new FormulaToken[]{
                        new FormulaToken("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                        new FormulaToken("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                        new FormulaToken("g10", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
                        new FormulaToken("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new FormulaToken("g12", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                        new FormulaToken("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                        new FormulaToken("g14", (byte) 0, -27273042329617L, 7L, 8L, false),
                        new FormulaToken("g15", (byte) 0, -27273042329617L, 3L, 4L, false),
                        new FormulaToken("g16", (byte) 0, -27273042329617L, 5L, 8L, false),
                        new FormulaToken("g17", (byte) 0, -27273042329617L, 3L, 8L, false),
                        new FormulaToken("g18", (byte) 0, -27273042329617L, 1L, 4L, false),
                        new FormulaToken("g19", (byte) 1, -27273042329613L, -27273042329619L, 0L, false),
                        new FormulaToken("g20", (byte) 1, -27273042329613L, -27273042329620L, 0L, false),
                        new FormulaToken("g21", (byte) 1, -27273042329613L, -27273042329622L, 0L, false),
                        new FormulaToken("g22", (byte) 1, -27273042329615L, -27273042329618L, 0L, false),
                        new FormulaToken("g23", (byte) 1, -27273042329615L, -27273042329619L, 0L, false),
                        new FormulaToken("g24", (byte) 1, -27273042329615L, -27273042329620L, 0L, false),
                        new FormulaToken("g25", (byte) 1, -27273042329615L, -27273042329621L, 0L, false),
                        new FormulaToken("g26", (byte) 1, -27273042329615L, -27273042329622L, 0L, false),
                        new FormulaToken("g27", (byte) 0, -27273042329617L, 1L, 8L, false),
                        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ConnectionSite[]{
                        new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
                        new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329632L),
                        new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329633L),
                        new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329634L)
                },
                null,
                new GeometryPath[]{
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 0, (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 2, (byte) 2, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 2, (byte) 0},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329616L, -27273042329625L, -27273042329627L, -27273042329613L, -27273042329606L, -27273042329625L, -27273042329628L, -27273042329625L, -27273042329628L, -27273042329624L, -27273042329631L, -27273042329631L, 0L, -27273042329632L, -27273042329629L, -27273042329623L, -27273042329631L, -27273042329631L, -27273042329632L, -27273042329632L, -27273042329630L, -27273042329625L, -27273042329615L, -27273042329625L, -27273042329615L, -27273042329624L, -27273042329621L, -27273042329621L, -27273042329633L, -5400000L, -27273042329606L, -27273042329614L, -27273042329621L, -27273042329621L, -27273042329632L, -5400000L, -27273042329626L, -27273042329625L},
                                0L,
                                0L,
                                (byte) 1,
                                false,
                                false
                        ),
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 2, (byte) 2, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 2, (byte) 0},
                                new long[]{-27273042329616L, -27273042329625L, -27273042329627L, -27273042329613L, -27273042329606L, -27273042329625L, -27273042329628L, -27273042329625L, -27273042329628L, -27273042329624L, -27273042329631L, -27273042329631L, 0L, -27273042329632L, -27273042329629L, -27273042329623L, -27273042329631L, -27273042329631L, -27273042329632L, -27273042329632L, -27273042329630L, -27273042329625L, -27273042329615L, -27273042329625L, -27273042329615L, -27273042329624L, -27273042329621L, -27273042329621L, -27273042329633L, -5400000L, -27273042329606L, -27273042329614L, -27273042329621L, -27273042329621L, -27273042329632L, -5400000L, -27273042329626L, -27273042329625L},
                                0L,
                                0L,
                                (byte) 4,
                                false,
                                false
                        ),
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 2, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 2, (byte) 2, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 2, (byte) 2, (byte) 2, (byte) 0},
                                new long[]{-27273042329616L, -27273042329625L, -27273042329626L, -27273042329625L, -27273042329626L, -27273042329624L, -27273042329621L, -27273042329621L, 0L, -27273042329632L, -27273042329629L, -27273042329614L, -27273042329621L, -27273042329621L, -27273042329632L, -27273042329632L, -27273042329615L, -27273042329625L, -27273042329630L, -27273042329625L, -27273042329630L, -27273042329624L, -27273042329631L, -27273042329631L, -27273042329633L, -5400000L, -27273042329606L, -27273042329623L, -27273042329631L, -27273042329631L, -27273042329632L, -5400000L, -27273042329628L, -27273042329625L, -27273042329606L, -27273042329625L, -27273042329627L, -27273042329613L},
                                0L,
                                0L,
                                (byte) 0,
                                true,
                                false
                        ),
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 0},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L},
                                0L,
                                0L,
                                (byte) 0,
                                true,
                                true
                        )
                },
                new ConnectionSite2(-27273042329608L, -27273042329609L),
                new ConnectionSite2(-27273042329610L, -27273042329611L)
        );
    }
}
