/*
 * Builds one fixed preset geometry as a FormulaValue: two adjust guides with defaults 25000 and
 * 16667, thirty-one named formula tokens, four connection sites, two fill-margin entries, one
 * geometry path and two guide points. Every call constructs fresh arrays and objects, so a caller
 * may change its result without affecting later calls.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds only a static factory and keeps no state.
 */
class PresetShapes
{
    /**
     * None of the numeric arguments is computed here; they are passed to the constructors as
     * literals, so changing the shape means editing these values directly.
     */
    public static FormulaValue createPresetData()
    {
        // The first twenty-five tokens are built with a false final flag, and the last six, ssd8
        // through 3cd4, with true. The two FillMargins entries mirror each other: the first leaves
        // its first three numeric slots at Long.MAX_VALUE and fills the next three, and the second
        // fills the first three and leaves the next three at Long.MAX_VALUE. The single path has
        // eight command bytes and eighteen long values, and its last pair of values repeats its
        // first pair. The path and both guide points reuse values that also appear in the
        // connection sites.
        return new FormulaValue(new GeometryGuide[]{new GeometryGuide("adj1", 25000L), new GeometryGuide("adj2", 16667L)},
                new FormulaToken[]{new FormulaToken("a1", (byte) 11, 1L, 27273042316901L, 75000L, false),
                new FormulaToken("maxAdj2", (byte) 0, 70000L, -27273042329602L, -27273042329604L, false),
                new FormulaToken("a2", (byte) 11, 0L, 27273042316902L, -27273042329613L, false),
                new FormulaToken("ad1", (byte) 0, -27273042329603L, -27273042329612L, 100000L, false),
                new FormulaToken("ad2", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                new FormulaToken("xB", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                new FormulaToken("yB", (byte) 1, -27273042329609L, -27273042329637L, 0L, false),
                new FormulaToken("alfa", (byte) 0, -27273042329638L, 1L, 14L, false),
                new FormulaToken("dx0", (byte) 15, -27273042329637L, -27273042329619L, 0L, false),
                new FormulaToken("xC", (byte) 1, -27273042329617L, 0L, -27273042329620L, false),
                new FormulaToken("dx1", (byte) 15, -27273042329615L, -27273042329619L, 0L, false),
                new FormulaToken("yF", (byte) 1, -27273042329618L, -27273042329615L, 0L, false),
                new FormulaToken("xF", (byte) 1, -27273042329617L, -27273042329622L, 0L, false),
                new FormulaToken("xE", (byte) 1, -27273042329624L, -27273042329620L, 0L, false),
                new FormulaToken("yE", (byte) 1, -27273042329623L, -27273042329637L, 0L, false),
                new FormulaToken("dy2", (byte) 1, -27273042329626L, 0L, -27273042329609L, false),
                new FormulaToken("dy22", (byte) 0, -27273042329627L, 1L, 2L, false),
                new FormulaToken("dy3", (byte) 0, -27273042329603L, 1L, 20L, false),
                new FormulaToken("yD", (byte) 1, -27273042329609L, -27273042329628L, -27273042329629L, false),
                new FormulaToken("dy4", (byte) 0, -27273042329639L, 1L, 1L, false),
                new FormulaToken("yP1", (byte) 1, -27273042329639L, -27273042329631L, 0L, false),
                new FormulaToken("xP1", (byte) 16, -27273042329640L, 0L, 0L, false),
                new FormulaToken("dy5", (byte) 0, -27273042329639L, 1L, 2L, false),
                new FormulaToken("yP2", (byte) 1, -27273042329623L, -27273042329634L, 0L, false),
                new FormulaToken("xP2", (byte) 16, -27273042329641L, 0L, 0L, false),
                new FormulaToken("ssd8", (byte) 0, -27273042329604L, 1L, 8L, true),
                new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new FormulaToken("hd6", (byte) 0, -27273042329603L, 1L, 6L, true),
                new FormulaToken("wd6", (byte) 0, -27273042329602L, 1L, 6L, true),
                new FormulaToken("wd4", (byte) 0, -27273042329602L, 1L, 4L, true),
                new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)},
                new ConnectionSite[]{new ConnectionSite(-27273042329608L, -27273042329611L, -27273042329638L),
                new ConnectionSite(-27273042329621L, -27273042329609L, -27273042329642L),
                new ConnectionSite(-27273042329610L, -27273042329630L, 0L),
                new ConnectionSite(-27273042329625L, -27273042329626L, -27273042329638L)},
                new FillMargins[]{new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 1L, 75000L,
                -27273042329624L, -27273042329623L),
                new FillMargins(false, 27273042316902L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                -27273042329617L, -27273042329618L)},
                new GeometryPath[]{new GeometryPath(new byte[]{1, 4, 2, 2, 2, 2, 4, 0},
                new long[]{-27273042329608L, -27273042329611L, -27273042329633L, -27273042329632L, -27273042329617L,
                -27273042329618L, -27273042329621L, -27273042329609L, -27273042329610L, -27273042329630L,
                -27273042329625L, -27273042329626L, -27273042329624L, -27273042329623L, -27273042329636L,
                -27273042329635L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte) 1, true, true)},
                new GuidePoint(-27273042329608L, -27273042329609L), new GuidePoint(-27273042329610L, -27273042329611L));
    }
}
