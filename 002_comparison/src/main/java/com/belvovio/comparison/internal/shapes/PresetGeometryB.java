/*
 * Supplies the fixed geometry table for another preset shape: createGeometry assembles a
 * FormulaValue from four adjustable guides, twenty-two named formula tokens, four connection
 * sites, four FillMargins entries, one drawing path and two ConnectionSite2 points. Each call
 * builds new arrays and objects, so no state is shared between callers. The tokens flagged true,
 * 3cd4, cd2 and cd4, sit at the end of the token list.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields; callers use the static factory without creating an instance.
 */
class PresetGeometryB
{

    /// <summary>
    /// Builds the geometry definition of this preset shape
    /// </summary>
    public static FormulaValue createGeometry()
    {
        // adj1, adj2 and adj3 default to 25000, and adj4 defaults to 64977. Each of a1 to a4 (code
        // 11) comes directly after a maxAdj token. The four FillMargins repeat the constants
        // 27273042316901L to 27273042316904L with 0 and the same third operand as a1 to a4, so
        // these tokens and margins should be edited together. The single path holds 12 command
        // codes and 22 operands, and both of its trailing flags are true.
        return new FormulaValue(
            new GeometryGuide[]
                {
                    new GeometryGuide("adj1", 25000L),
                    new GeometryGuide("adj2", 25000L),
                    new GeometryGuide("adj3", 25000L),
                    new GeometryGuide("adj4", 64977L)
                },
            new FormulaToken[]
                {
                    new FormulaToken("maxAdj2", (byte)0, 50000L, -27273042329603L, -27273042329604L, false),
                    new FormulaToken("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
                    new FormulaToken("maxAdj1", (byte)0, -27273042329613L, 2L, 1L, false),
                    new FormulaToken("a1", (byte)11, 0L, 27273042316901L, -27273042329614L, false),
                    new FormulaToken("maxAdj3", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                    new FormulaToken("a3", (byte)11, 0L, 27273042316903L, -27273042329616L, false),
                    new FormulaToken("q2", (byte)0, -27273042329617L, -27273042329604L, -27273042329602L, false),
                    new FormulaToken("maxAdj4", (byte)1, 100000L, 0L, -27273042329618L, false),
                    new FormulaToken("a4", (byte)11, 0L, 27273042316904L, -27273042329619L, false),
                    new FormulaToken("dy1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                    new FormulaToken("dy2", (byte)0, -27273042329604L, -27273042329615L, 200000L, false),
                    new FormulaToken("y1", (byte)1, -27273042329607L, 0L, -27273042329621L, false),
                    new FormulaToken("y2", (byte)1, -27273042329607L, 0L, -27273042329622L, false),
                    new FormulaToken("y3", (byte)1, -27273042329607L, -27273042329622L, 0L, false),
                    new FormulaToken("y4", (byte)1, -27273042329607L, -27273042329621L, 0L, false),
                    new FormulaToken("dx3", (byte)0, -27273042329604L, -27273042329617L, 100000L, false)
                    , new FormulaToken("x3", (byte)1, -27273042329610L, 0L, -27273042329627L, false),
                    new FormulaToken("x2", (byte)0, -27273042329602L, -27273042329620L, 100000L, false),
                    new FormulaToken("x1", (byte)0, -27273042329629L, 1L, 2L, false),
                    new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                    new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                    new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
                },
            new ConnectionSite[]
                {
                    new ConnectionSite(-27273042329630L, -27273042329609L, -27273042329631L),
                    new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329632L),
                    new ConnectionSite(-27273042329630L, -27273042329611L, -27273042329633L),
                    new ConnectionSite(-27273042329610L, -27273042329607L, 0L)
                },
            new FillMargins[]
                {
                    new FillMargins(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, -27273042329614L, -27273042329628L, -27273042329624L),
                    new FillMargins(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316902L, 0L, -27273042329612L, -27273042329610L, -27273042329623L),
                    new FillMargins(false, 27273042316903L, 0L, -27273042329616L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329628L, -27273042329609L),
                    new FillMargins(false, 27273042316904L, 0L, -27273042329619L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329629L, -27273042329611L)
                },
            new GeometryPath[]
                {
                    new GeometryPath(new byte[]{(byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, 
                        (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0
                    }, new long[]{-27273042329608L, -27273042329609L, -27273042329629L, -27273042329609L
                    , -27273042329629L, -27273042329624L, -27273042329628L, -27273042329624L, -27273042329628L
                    , -27273042329623L, -27273042329610L, -27273042329607L, -27273042329628L, -27273042329626L
                    , -27273042329628L, -27273042329625L, -27273042329629L, -27273042329625L, -27273042329629L
                    , -27273042329611L, -27273042329608L, -27273042329611L
                    }, 0L, 0L, (byte)1, true, true)
                },
            new ConnectionSite2(-27273042329608L, -27273042329609L),
            new ConnectionSite2(-27273042329629L, -27273042329611L));
    }
}
