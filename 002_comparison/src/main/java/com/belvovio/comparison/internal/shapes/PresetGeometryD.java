/*
 * Supplies the fixed geometry table for a fourth preset shape: createGeometry returns a new
 * FormulaValue from two guides, nineteen formula tokens, three connection sites, two FillMargins
 * entries, two paths and two ConnectionSite2 points. The two paths share an identical 22-operand
 * array and the same command codes, except that the first ends with an extra 0 code that the
 * second lacks. They otherwise differ only in their trailing byte and two flags, so an edit to one
 * outline has to be copied to the other.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields; the static factory is its only member.
 */
class PresetGeometryD
{

    /// <summary>
    /// Builds the geometry definition of this preset shape
    /// </summary>
    public static FormulaValue createGeometry()
    {
        // adj1 defaults to 8333 and adj2 to 50000. Tokens dx1 and dy1 use codes 7 and 13 with the
        // constant 2700000, and q2 uses code 9; every other token uses 0, 1 or 11. Token a2
        // carries 0 and 100000, as does the second FillMargins after 27273042316902L. The third
        // operand of a1 matches the first FillMargins after 27273042316901L. The constant -5400000
        // appears twice in each path's operand list.
        return new FormulaValue(
            new GeometryGuide[]
                {
                    new GeometryGuide("adj1", 8333L),
                    new GeometryGuide("adj2", 50000L)
                },
            new FormulaToken[]
                {
                    new FormulaToken("a2", (byte)11, 0L, 27273042316902L, 100000L, false),
                    new FormulaToken("q1", (byte)1, 100000L, 0L, -27273042329612L, false),
                    new FormulaToken("q2", (byte)9, -27273042329613L, -27273042329612L, 0L, false),
                    new FormulaToken("q3", (byte)0, -27273042329614L, 1L, 2L, false),
                    new FormulaToken("maxAdj1", (byte)0, -27273042329615L, -27273042329603L, -27273042329604L, false),
                    new FormulaToken("a1", (byte)11, 0L, 27273042316901L, -27273042329616L, false),
                    new FormulaToken("y1", (byte)0, -27273042329604L, -27273042329617L, 100000L, false),
                    new FormulaToken("y3", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
                    new FormulaToken("y2", (byte)1, -27273042329619L, 0L, -27273042329618L, false),
                    new FormulaToken("y4", (byte)1, -27273042329611L, 0L, -27273042329618L, false),
                    new FormulaToken("dx1", (byte)7, -27273042329627L, 2700000L, 0L, false),
                    new FormulaToken("dy1", (byte)13, -27273042329618L, 2700000L, 0L, false),
                    new FormulaToken("ir", (byte)1, -27273042329608L, -27273042329622L, 0L, false),
                    new FormulaToken("it", (byte)1, -27273042329618L, 0L, -27273042329623L, false),
                    new FormulaToken("ib", (byte)1, -27273042329611L, -27273042329623L, -27273042329618L, false),
                    new FormulaToken("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                    new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                    new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                    new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
                },
            new ConnectionSite[]
                {
                    new ConnectionSite(-27273042329608L, -27273042329609L, -27273042329628L),
                    new ConnectionSite(-27273042329610L, -27273042329619L, -27273042329629L),
                    new ConnectionSite(-27273042329608L, -27273042329611L, -27273042329630L)
                },
            new FillMargins[]
                {
                    new FillMargins(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, -27273042329616L, -27273042329606L, -27273042329618L),
                    new FillMargins(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316902L, 0L, 100000L, -27273042329610L, -27273042329619L)
                },
            new GeometryPath[]
                {
                    new GeometryPath(new byte[]{(byte)1, (byte)3, (byte)2, (byte)3, (byte)3, (byte)2, 
                        (byte)3, (byte)0
                    }, new long[]{-27273042329608L, -27273042329609L, -27273042329627L, -27273042329618L
                    , -27273042329630L, -27273042329628L, -27273042329606L, -27273042329620L, -27273042329627L
                    , -27273042329618L, -27273042329629L, -5400000L, -27273042329627L, -27273042329618L
                    , -27273042329630L, -5400000L, -27273042329606L, -27273042329621L, -27273042329627L
                    , -27273042329618L, 0L, -27273042329628L
                    }, 0L, 0L, (byte)1, false, false),
                    new GeometryPath(new byte[]{(byte)1, (byte)3, (byte)2, (byte)3, (byte)3, (byte)2, 
                        (byte)3
                    }, new long[]{-27273042329608L, -27273042329609L, -27273042329627L, -27273042329618L
                    , -27273042329630L, -27273042329628L, -27273042329606L, -27273042329620L, -27273042329627L
                    , -27273042329618L, -27273042329629L, -5400000L, -27273042329627L, -27273042329618L
                    , -27273042329630L, -5400000L, -27273042329606L, -27273042329621L, -27273042329627L
                    , -27273042329618L, 0L, -27273042329628L
                    }, 0L, 0L, (byte)0, true, true)
                },
            new ConnectionSite2(-27273042329608L, -27273042329625L),
            new ConnectionSite2(-27273042329624L, -27273042329626L));
    }
}
