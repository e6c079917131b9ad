/*
 * Holds a single factory that assembles a fixed preset shape description from guides, formula
 * tokens, connection sites, fill margins and one path. Every value is a literal, so the result
 * depends on no input.
 */
package com.belvovio.comparison.internal.shapes;

class PresetChordGeometry
{
    /**
     * Each call builds new arrays and objects. The two adjustment guides, adj1 and adj2, both
     * default to 50000. Each formula token carries a name, a byte, three long operands and a flag,
     * and the flag is true only for the last four tokens: wd2, 3cd4, cd2 and cd4. Four
     * ConnectionSite entries, two FillMargins entries and one GeometryPath follow, and the two
     * ConnectionSite2 values are passed last.
     */
    public static FormulaValue create() {
        return new FormulaValue(new GeometryGuide[] { new GeometryGuide("adj1", 50000L), new GeometryGuide("adj2", 50000L) }, new FormulaToken[] { new FormulaToken("maxAdj2", (byte)0, 100000L, -27273042329603L, -27273042329604L, false), new FormulaToken("a1", (byte)11, 0L, 27273042316901L, 100000L, false), new FormulaToken("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false), new FormulaToken("dy2", (byte)0, -27273042329604L, -27273042329614L, 100000L, false), new FormulaToken("y2", (byte)1, -27273042329609L, -27273042329615L, 0L, false), new FormulaToken("dx1", (byte)0, -27273042329602L, -27273042329613L, 200000L, false), new FormulaToken("x1", (byte)1, -27273042329606L, 0L, -27273042329617L, false), new FormulaToken("x2", (byte)1, -27273042329606L, -27273042329617L, 0L, false), new FormulaToken("dy1", (byte)0, -27273042329618L, -27273042329615L, -27273042329622L, false), new FormulaToken("y1", (byte)1, -27273042329616L, 0L, -27273042329620L, false), new FormulaToken("wd2", (byte)0, -27273042329602L, 1L, 2L, true), new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true) }, new ConnectionSite[] { new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329623L), new ConnectionSite(-27273042329608L, -27273042329616L, -27273042329624L), new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329625L), new ConnectionSite(-27273042329610L, -27273042329616L, 0L) }, new FillMargins[] { new FillMargins(false, 27273042316901L, 0L, 100000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329611L), new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, -27273042329612L, -27273042329608L, -27273042329616L) }, new GeometryPath[] { new GeometryPath(new byte[] { 1, 2, 2, 2, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329616L, -27273042329606L, -27273042329609L, -27273042329610L, -27273042329616L, -27273042329619L, -27273042329616L, -27273042329619L, -27273042329611L, -27273042329618L, -27273042329611L, -27273042329618L, -27273042329616L }, 0L, 0L, (byte)1, true, true) }, new ConnectionSite2(-27273042329618L, -27273042329621L), new ConnectionSite2(-27273042329619L, -27273042329611L));
    }
}
