/*
 * Builds the fixed data for one preset shape as a FormulaValue. It holds two adjust guides named
 * adj1 and adj2, both defaulting to 25000, eighteen named formula tokens, four connection sites,
 * two fill-margin entries, one geometry path and two ConnectionSite2 values. All values are
 * literals, so every call returns an equal description built from new objects.
 */
package com.belvovio.comparison.internal.shapes;

class PresetGeometryData
{
    /**
     * Each FormulaToken takes a name, a byte code, three long operands and a flag. Only the last
     * five, wd3 through 3cd4, pass true for the flag, and they use small literal operands such as
     * 1 and 3. The path has five command bytes and eight long values and passes true for both of
     * its final flags. Both fill-margin entries pass Long.MAX_VALUE in three of their slots.
     */
    public static FormulaValue create() {
        return new FormulaValue(new GeometryGuide[] { new GeometryGuide("adj1", 25000L), new GeometryGuide("adj2", 25000L) },
                new FormulaToken[] { new FormulaToken("maxAdj", (byte)0, 50000L, -27273042329602L, -27273042329604L, false),
                new FormulaToken("a1", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
                new FormulaToken("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
                new FormulaToken("x1", (byte)0, -27273042329604L, -27273042329613L, 200000L, false),
                new FormulaToken("x2", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                new FormulaToken("dx3", (byte)0, -27273042329604L, -27273042329614L, 100000L, false),
                new FormulaToken("x3", (byte)1, -27273042329610L, 0L, -27273042329617L, false),
                new FormulaToken("x4", (byte)2, -27273042329610L, -27273042329618L, 2L, false),
                new FormulaToken("il", (byte)0, -27273042329625L, -27273042329613L, -27273042329612L, false),
                new FormulaToken("adjm", (byte)8, -27273042329613L, -27273042329614L, 0L, false),
                new FormulaToken("it", (byte)0, -27273042329626L, -27273042329621L, -27273042329612L, false),
                new FormulaToken("irt", (byte)0, -27273042329625L, -27273042329614L, -27273042329612L, false),
                new FormulaToken("ir", (byte)1, -27273042329610L, 0L, -27273042329623L, false),
                new FormulaToken("wd3", (byte)0, -27273042329602L, 1L, 3L, true),
                new FormulaToken("hd3", (byte)0, -27273042329603L, 1L, 3L, true),
                new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) },
                new ConnectionSite[] { new ConnectionSite(-27273042329619L, -27273042329607L, 0L),
                new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329627L),
                new ConnectionSite(-27273042329615L, -27273042329607L, -27273042329628L),
                new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329629L) },
                new FillMargins[] { new FillMargins(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
                Long.MAX_VALUE, -27273042329616L, -27273042329609L),
                new FillMargins(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                -27273042329618L, -27273042329609L) },
                new GeometryPath[] { new GeometryPath(new byte[] { 1, 2, 2, 2, 0 },
                new long[] { -27273042329608L, -27273042329611L, -27273042329616L, -27273042329609L, -27273042329618L,
                -27273042329609L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte)1, true, true) },
                new ConnectionSite2(-27273042329620L, -27273042329622L), new ConnectionSite2(-27273042329624L, -27273042329611L));
    }
}
