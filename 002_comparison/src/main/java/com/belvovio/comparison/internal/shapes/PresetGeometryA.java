/*
 * Supplies the fixed geometry table for one preset shape: the static factory assembles a
 * FormulaValue from two adjustable guides, twenty-four named formula tokens, four connection
 * sites, two FillMargins entries, three drawing paths and two ConnectionSite2 points. Nothing is
 * cached, and every call allocates new arrays and objects, so each caller gets an independent
 * value. The third path begins with exactly the first path's 21 command codes and 52 operands and
 * then appends eight commands and 16 operands, so an edit to that shared outline has to be made in
 * both.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Has no fields; all of its work is done by the static createGeometry, which needs no instance.
 */
class PresetGeometryA
{

    /**
     * Builds the geometry definition of this preset shape.
     */
    public static FormulaValue createGeometry()
    {
        // Arguments go in a fixed order: guides, tokens, connection sites, fill margins, paths,
        // then two ConnectionSite2 values. adj1 defaults to 16667 and adj2 to 50000. Token a1
        // carries 0 and 33333, and a2 carries 25000 and 75000. The same pairs recur in the first
        // and second FillMargins beside the same 27273042316901L and 27273042316902L constants, so
        // a value changed in one place should be changed in the other. Each FillMargins puts
        // Long.MAX_VALUE in three consecutive slots, and the five tokens flagged true all come
        // last.
        return new FormulaValue(
            new GeometryGuide[]
                {
                    new GeometryGuide("adj1", 16667L),
                    new GeometryGuide("adj2", 50000L)
                },
            new FormulaToken[]
                {
                    new FormulaToken("a1", (byte)11, 0L, 27273042316901L, 33333L, false),
                    new FormulaToken("a2", (byte)11, 25000L, 27273042316902L, 75000L, false),
                    new FormulaToken("x10", (byte)1, -27273042329610L, 0L, -27273042329631L, false),
                    new FormulaToken("dx2", (byte)0, -27273042329602L, -27273042329613L, 200000L, false),
                    new FormulaToken("x2", (byte)1, -27273042329606L, 0L, -27273042329615L, false),
                    new FormulaToken("x9", (byte)1, -27273042329606L, -27273042329615L, 0L, false),
                    new FormulaToken("x3", (byte)1, -27273042329616L, -27273042329632L, 0L, false),
                    new FormulaToken("x8", (byte)1, -27273042329617L, 0L, -27273042329632L, false),
                    new FormulaToken("x5", (byte)1, -27273042329616L, -27273042329631L, 0L, false),
                    new FormulaToken("x6", (byte)1, -27273042329617L, 0L, -27273042329631L, false),
                    new FormulaToken("x4", (byte)1, -27273042329620L, 0L, -27273042329632L, false),
                    new FormulaToken("x7", (byte)1, -27273042329621L, -27273042329632L, 0L, false),
                    new FormulaToken("y1", (byte)0, -27273042329603L, -27273042329612L, 200000L, false),
                    new FormulaToken("y2", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
                    new FormulaToken("y4", (byte)1, -27273042329611L, 0L, -27273042329625L, false),
                    new FormulaToken("y3", (byte)0, -27273042329626L, 1L, 2L, false),
                    new FormulaToken("hR", (byte)0, -27273042329603L, -27273042329612L, 400000L, false),
                    new FormulaToken("y5", (byte)1, -27273042329611L, 0L, -27273042329628L, false),
                    new FormulaToken("y6", (byte)1, -27273042329625L, 0L, -27273042329628L, false),
                    new FormulaToken("wd8", (byte)0, -27273042329602L, 1L, 8L, true),
                    new FormulaToken("wd32", (byte)0, -27273042329602L, 1L, 32L, true),
                    new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                    new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                    new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
                },
            new ConnectionSite[]
                {
                    new ConnectionSite(-27273042329606L, -27273042329625L, -27273042329633L),
                    new ConnectionSite(-27273042329631L, -27273042329627L, -27273042329634L),
                    new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329635L),
                    new ConnectionSite(-27273042329614L, -27273042329627L, 0L)
                },
            new FillMargins[]
                {
                    new FillMargins(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 33333L, -27273042329606L, -27273042329625L),
                    new FillMargins(false, 27273042316902L, 25000L, 75000L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329616L, -27273042329609L)
                },
            new GeometryPath[]
                {
                    new GeometryPath(new byte[]{(byte)1, (byte)2, (byte)3, (byte)2, (byte)3, (byte)2, 
                        (byte)3, (byte)2, (byte)3, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)3, 
                        (byte)2, (byte)3, (byte)2, (byte)2, (byte)2, (byte)0
                    }, new long[]{-27273042329608L, -27273042329609L, -27273042329622L, -27273042329609L
                    , -27273042329632L, -27273042329628L, -27273042329633L, -27273042329634L, -27273042329618L
                    , -27273042329624L, -27273042329632L, -27273042329628L, -27273042329633L, -10800000L
                    , -27273042329619L, -27273042329625L, -27273042329632L, -27273042329628L, -27273042329635L
                    , -10800000L, -27273042329623L, -27273042329624L, -27273042329632L, -27273042329628L
                    , -27273042329635L, -27273042329634L, -27273042329610L, -27273042329609L, -27273042329614L
                    , -27273042329627L, -27273042329610L, -27273042329626L, -27273042329617L, -27273042329626L
                    , -27273042329617L, -27273042329629L, -27273042329632L, -27273042329628L, 0L, -27273042329635L
                    , -27273042329618L, -27273042329611L, -27273042329632L, -27273042329628L, -27273042329635L
                    , -27273042329635L, -27273042329616L, -27273042329626L, -27273042329608L, -27273042329626L
                    , -27273042329631L, -27273042329627L
                    }, 0L, 0L, (byte)1, false, false),
                    new GeometryPath(new byte[]{(byte)1, (byte)3, (byte)2, (byte)3, (byte)2, (byte)0, (byte)1, (byte)3, 
                        (byte)2, (byte)3, (byte)2, (byte)0            
                    }, new long[]{-27273042329620L, -27273042329628L, -27273042329632L, -27273042329628L, 0L
                    , -27273042329635L, -27273042329618L, -27273042329624L, -27273042329632L, -27273042329628L
                    , -27273042329633L, -10800000L, -27273042329620L, -27273042329625L, -27273042329621L
                    , -27273042329628L, -27273042329632L, -27273042329628L, -27273042329634L, -5400000L
                    , -27273042329619L, -27273042329624L, -27273042329632L, -27273042329628L, -27273042329633L
                    , -27273042329634L, -27273042329621L, -27273042329625L
                    }, 0L, 0L, (byte)5, false, false),
                    new GeometryPath(new byte[]{(byte)1, (byte)2, (byte)3, (byte)2, (byte)3, (byte)2, 
                        (byte)3, (byte)2, (byte)3, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)3, 
                        (byte)2, (byte)3, (byte)2, (byte)2, (byte)2, (byte)0, (byte)1, (byte)2, (byte)1, 
                        (byte)2, (byte)1, (byte)2, (byte)1, (byte)2
                    }, new long[]{-27273042329608L, -27273042329609L, -27273042329622L, -27273042329609L
                    , -27273042329632L, -27273042329628L, -27273042329633L, -27273042329634L, -27273042329618L
                    , -27273042329624L, -27273042329632L, -27273042329628L, -27273042329633L, -10800000L
                    , -27273042329619L, -27273042329625L, -27273042329632L, -27273042329628L, -27273042329635L
                    , -10800000L, -27273042329623L, -27273042329624L, -27273042329632L, -27273042329628L
                    , -27273042329635L, -27273042329634L, -27273042329610L, -27273042329609L, -27273042329614L
                    , -27273042329627L, -27273042329610L, -27273042329626L, -27273042329617L, -27273042329626L
                    , -27273042329617L, -27273042329629L, -27273042329632L, -27273042329628L, 0L, -27273042329635L
                    , -27273042329618L, -27273042329611L, -27273042329632L, -27273042329628L, -27273042329635L
                    , -27273042329635L, -27273042329616L, -27273042329626L, -27273042329608L, -27273042329626L
                    , -27273042329631L, -27273042329627L, -27273042329620L, -27273042329628L, -27273042329620L
                    , -27273042329625L, -27273042329621L, -27273042329625L, -27273042329621L, -27273042329628L
                    , -27273042329616L, -27273042329626L, -27273042329616L, -27273042329630L, -27273042329617L
                    , -27273042329630L, -27273042329617L, -27273042329626L
                    }, 0L, 0L, (byte)0, true, false)
                },
            new ConnectionSite2(-27273042329616L, -27273042329625L),
            new ConnectionSite2(-27273042329617L, -27273042329611L));
    }
}
