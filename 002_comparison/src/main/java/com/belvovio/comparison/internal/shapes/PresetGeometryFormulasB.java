/*
 * Returns one fixed geometry as a FormulaValue of literal constants. It holds no guides, 11
 * formula tokens, 12 connection sites, null in place of FillMargins, one path of 13 command bytes
 * and 24 operands, and two ConnectionSite2 values. Each call builds new objects with the same
 * content.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields and only the static builder. Tokens x1 to x4 share one first operand and y1 to y4
 * another. Both groups use 2894, 7906, 13694 and 18706 with 21600 last. Since 2894 + 18706 and
 * 7906 + 13694 both equal 21600, changing one of these numbers breaks that sum unless its partner
 * changes too. The three tokens flagged true come last.
 */
class PresetGeometryFormulasB {

    // Builds the preset geometry: guides, formulas, connection sites, paths and text rectangle.
    public static FormulaValue buildGeometry() {
        // Each of the 12 connection sites starts with one of the path's 12 consecutive operand
        // pairs, each pair used exactly once. The two ConnectionSite2 values repeat the path's
        // second and eighth pairs, so changing a pair in the path means changing its matching site
        // and value too. Only the first four sites have 0 as their third operand.
        return new FormulaValue(
                new GeometryGuide[]{},
                new FormulaToken[]{
                        new FormulaToken("x1", (byte) 0, -27273042329602L, 2894L, 21600L, false),
                        new FormulaToken("x2", (byte) 0, -27273042329602L, 7906L, 21600L, false),
                        new FormulaToken("x3", (byte) 0, -27273042329602L, 13694L, 21600L, false),
                        new FormulaToken("x4", (byte) 0, -27273042329602L, 18706L, 21600L, false),
                        new FormulaToken("y1", (byte) 0, -27273042329603L, 2894L, 21600L, false),
                        new FormulaToken("y2", (byte) 0, -27273042329603L, 7906L, 21600L, false),
                        new FormulaToken("y3", (byte) 0, -27273042329603L, 13694L, 21600L, false),
                        new FormulaToken("y4", (byte) 0, -27273042329603L, 18706L, 21600L, false),
                        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ConnectionSite[]{
                        new ConnectionSite(-27273042329615L, -27273042329616L, 0L),
                        new ConnectionSite(-27273042329610L, -27273042329617L, 0L),
                        new ConnectionSite(-27273042329610L, -27273042329618L, 0L),
                        new ConnectionSite(-27273042329615L, -27273042329619L, 0L),
                        new ConnectionSite(-27273042329614L, -27273042329611L, -27273042329620L),
                        new ConnectionSite(-27273042329613L, -27273042329611L, -27273042329620L),
                        new ConnectionSite(-27273042329612L, -27273042329619L, -27273042329621L),
                        new ConnectionSite(-27273042329608L, -27273042329618L, -27273042329621L),
                        new ConnectionSite(-27273042329608L, -27273042329617L, -27273042329621L),
                        new ConnectionSite(-27273042329612L, -27273042329616L, -27273042329621L),
                        new ConnectionSite(-27273042329613L, -27273042329609L, -27273042329622L),
                        new ConnectionSite(-27273042329614L, -27273042329609L, -27273042329622L)
                },
                null,
                new GeometryPath[]{
                        new GeometryPath(
                                new byte[]{(byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 0},
                                new long[]{-27273042329608L, -27273042329617L, -27273042329612L, -27273042329616L, -27273042329613L, -27273042329609L, -27273042329614L, -27273042329609L, -27273042329615L, -27273042329616L, -27273042329610L, -27273042329617L, -27273042329610L, -27273042329618L, -27273042329615L, -27273042329619L, -27273042329614L, -27273042329611L, -27273042329613L, -27273042329611L, -27273042329612L, -27273042329619L, -27273042329608L, -27273042329618L},
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true
                        )
                },
                new ConnectionSite2(-27273042329612L, -27273042329616L),
                new ConnectionSite2(-27273042329615L, -27273042329619L)
        );
    }
}
