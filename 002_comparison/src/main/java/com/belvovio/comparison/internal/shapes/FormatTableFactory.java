/*
 * Produces one fixed geometry definition as a FormulaValue built entirely from literals, so every
 * call yields the same content. No input is read and no state is kept. The definition combines an
 * empty GeometryGuide array, 25 named FormulaTokens, four ConnectionSites, a null fourth argument,
 * five GeometryPaths and two GuidePoints. The same negative long values recur across tokens,
 * sites, paths and points, which ties the tables together. A value changed in one place may
 * therefore need changing everywhere it recurs.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds only a static factory method and has no fields or state.
 */
class FormatTableFactory {

    /**
     * Builds new arrays and objects on every call rather than returning a shared or cached
     * instance.
     */
    public static FormulaValue createDefaultTable() {
        // Among the tokens, only the last three (cd4, cd2 and 3cd4) pass true as their final flag,
        // and each token's type byte is 0 or 1. Each path pairs a byte array with a long array of
        // a different length, followed by two zero longs, a byte and two flags; only the last two
        // paths set the first flag, and only the last path sets both. The fourth path reuses the
        // second path's byte array and first twelve longs, then the third path's last twenty
        // longs. The last path's longs repeat the first eight longs of the first path.
        return new FormulaValue(
                new GeometryGuide[0],
                new FormulaToken[]{
                        new FormulaToken("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                        new FormulaToken("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                        new FormulaToken("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new FormulaToken("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                        new FormulaToken("g14", (byte) 0, -27273042329615L, 1L, 32L, false),
                        new FormulaToken("g17", (byte) 0, -27273042329615L, 5L, 16L, false),
                        new FormulaToken("g18", (byte) 0, -27273042329615L, 3L, 8L, false),
                        new FormulaToken("g19", (byte) 0, -27273042329615L, 13L, 32L, false),
                        new FormulaToken("g20", (byte) 0, -27273042329615L, 19L, 32L, false),
                        new FormulaToken("g22", (byte) 0, -27273042329615L, 11L, 16L, false),
                        new FormulaToken("g23", (byte) 0, -27273042329615L, 13L, 16L, false),
                        new FormulaToken("g24", (byte) 0, -27273042329615L, 7L, 8L, false),
                        new FormulaToken("g25", (byte) 1, -27273042329613L, -27273042329616L, 0L, false),
                        new FormulaToken("g28", (byte) 1, -27273042329613L, -27273042329617L, 0L, false),
                        new FormulaToken("g29", (byte) 1, -27273042329613L, -27273042329618L, 0L, false),
                        new FormulaToken("g30", (byte) 1, -27273042329613L, -27273042329622L, 0L, false),
                        new FormulaToken("g31", (byte) 1, -27273042329613L, -27273042329623L, 0L, false),
                        new FormulaToken("g32", (byte) 1, -27273042329614L, -27273042329617L, 0L, false),
                        new FormulaToken("g34", (byte) 1, -27273042329614L, -27273042329619L, 0L, false),
                        new FormulaToken("g35", (byte) 1, -27273042329614L, -27273042329620L, 0L, false),
                        new FormulaToken("g37", (byte) 1, -27273042329614L, -27273042329621L, 0L, false),
                        new FormulaToken("g38", (byte) 0, -27273042329615L, 3L, 32L, false),
                        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new ConnectionSite[]{
                        new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
                        new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329634L),
                        new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329635L),
                        new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329636L)
                },
                null,
                new GeometryPath[]{
                        new GeometryPath(
                                new byte[]{1, 2, 2, 2, 0, 1, 3, 0},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L, 21600000L},
                                0L, 0L, (byte) 1, false, false),
                        new GeometryPath(
                                new byte[]{1, 3, 0, 1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{-27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L, 21600000L, -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L, 21600000L, -27273042329629L, -27273042329625L, -27273042329629L, -27273042329626L, -27273042329630L, -27273042329626L, -27273042329630L, -27273042329627L, -27273042329629L, -27273042329627L, -27273042329629L, -27273042329628L, -27273042329632L, -27273042329628L, -27273042329632L, -27273042329627L, -27273042329631L, -27273042329627L, -27273042329631L, -27273042329625L},
                                0L, 0L, (byte) 4, false, false),
                        new GeometryPath(
                                new byte[]{1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{-27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L, 21600000L, -27273042329629L, -27273042329625L, -27273042329631L, -27273042329625L, -27273042329631L, -27273042329627L, -27273042329632L, -27273042329627L, -27273042329632L, -27273042329628L, -27273042329629L, -27273042329628L, -27273042329629L, -27273042329627L, -27273042329630L, -27273042329627L, -27273042329630L, -27273042329626L, -27273042329629L, -27273042329626L},
                                0L, 0L, (byte) 2, false, false),
                        new GeometryPath(
                                new byte[]{1, 3, 0, 1, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{-27273042329606L, -27273042329613L, -27273042329612L, -27273042329612L, -27273042329636L, 21600000L, -27273042329606L, -27273042329624L, -27273042329633L, -27273042329633L, -27273042329636L, 21600000L, -27273042329629L, -27273042329625L, -27273042329631L, -27273042329625L, -27273042329631L, -27273042329627L, -27273042329632L, -27273042329627L, -27273042329632L, -27273042329628L, -27273042329629L, -27273042329628L, -27273042329629L, -27273042329627L, -27273042329630L, -27273042329627L, -27273042329630L, -27273042329626L, -27273042329629L, -27273042329626L},
                                0L, 0L, (byte) 0, true, false),
                        new GeometryPath(
                                new byte[]{1, 2, 2, 2, 0},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L},
                                0L, 0L, (byte) 0, true, true)
                },
                new GuidePoint(-27273042329608L, -27273042329609L),
                new GuidePoint(-27273042329610L, -27273042329611L)
        );
    }
}
