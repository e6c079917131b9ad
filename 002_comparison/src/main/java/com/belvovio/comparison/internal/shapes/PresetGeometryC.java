/*
 * Supplies the fixed geometry table for a third preset shape: createGeometry returns a new
 * FormulaValue built from two guides, fourteen formula tokens, four connection sites, two
 * FillMargins entries, one path and two ConnectionSite2 points, with nothing cached between calls.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields; the static factory is its only member.
 */
class PresetGeometryC
{

    /// <summary>
    /// Builds the geometry definition of this preset shape
    /// </summary>
    public static FormulaValue createGeometry()
    {
        // Both guides default to 50000. Token a1 carries 0 and 100000, the same pair the first
        // FillMargins holds after 27273042316901L. Token a2 carries 0 and -27273042329612L,
        // matching the second FillMargins after 27273042316902L, so the tokens and the margins
        // must change together. The four tokens flagged true come last, and the one path has 8
        // command codes and 14 operands.
        return new FormulaValue(
            new GeometryGuide[]
                {
                    new GeometryGuide("adj1", 50000L),
                    new GeometryGuide("adj2", 50000L)
                },
            new FormulaToken[]
                {
                    new FormulaToken("maxAdj2", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                    new FormulaToken("a1", (byte)11, 0L, 27273042316901L, 100000L, false),
                    new FormulaToken("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
                    new FormulaToken("dx1", (byte)0, -27273042329604L, -27273042329614L, 100000L, false),
                    new FormulaToken("x1", (byte)1, -27273042329610L, 0L, -27273042329615L, false),
                    new FormulaToken("dy1", (byte)0, -27273042329603L, -27273042329613L, 200000L, false),
                    new FormulaToken("y1", (byte)1, -27273042329607L, 0L, -27273042329617L, false),
                    new FormulaToken("y2", (byte)1, -27273042329607L, -27273042329617L, 0L, false),
                    new FormulaToken("dx2", (byte)0, -27273042329618L, -27273042329615L, -27273042329622L, false),
                    new FormulaToken("x2", (byte)1, -27273042329616L, -27273042329620L, 0L, false),
                    new FormulaToken("hd2", (byte)0, -27273042329603L, 1L, 2L, true),
                    new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                    new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                    new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
                },
            new ConnectionSite[]
                {
                    new ConnectionSite(-27273042329616L, -27273042329609L, -27273042329623L),
                    new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329624L),
                    new ConnectionSite(-27273042329616L, -27273042329611L, -27273042329625L),
                    new ConnectionSite(-27273042329610L, -27273042329607L, 0L)
                },
            new FillMargins[]
                {
                    new FillMargins(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 100000L, -27273042329608L, -27273042329618L),
                    new FillMargins(false, 27273042316902L, 0L, -27273042329612L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329616L, -27273042329609L)
                },
            new GeometryPath[]
                {
                    new GeometryPath(new byte[]{(byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, 
                        (byte)2, (byte)0
                    }, new long[]{-27273042329608L, -27273042329618L, -27273042329616L, -27273042329618L
                    , -27273042329616L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329616L
                    , -27273042329611L, -27273042329616L, -27273042329619L, -27273042329608L, -27273042329619L
                    }, 0L, 0L, (byte)1, true, true)
                },
            new ConnectionSite2(-27273042329608L, -27273042329618L),
            new ConnectionSite2(-27273042329621L, -27273042329619L));

    }
}
