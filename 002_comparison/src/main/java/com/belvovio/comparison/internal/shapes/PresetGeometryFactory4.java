/*
 * Builds one fixed preset geometry description as a FormulaValue, making a new object on each call
 * with no input.
 */
package com.belvovio.comparison.internal.shapes;

class PresetGeometryFactory4
{
    public static FormulaValue createPresetGeometry() {
        // Contains no geometry guides and seventeen formula tokens: seven x tokens and seven y
        // tokens each pair a value with 21600 (for example x1 has 5022 and y1 has 3890), while
        // cd2, cd4 and 3cd4 carry (1, 2), (1, 4) and (3, 4) with the last flag true. It also holds
        // seven connection sites, one path in a 21600 by 21600 frame with twelve command bytes and
        // 22 coordinate values, and two ConnectionSite2 values.
        return new FormulaValue(new GeometryGuide[0], new FormulaToken[] { new FormulaToken("x1", (byte)0, -27273042329602L, 5022L, 21600L, false), new FormulaToken("x3", (byte)0, -27273042329602L, 8472L, 21600L, false), new FormulaToken("x4", (byte)0, -27273042329602L, 8757L, 21600L, false), new FormulaToken("x5", (byte)0, -27273042329602L, 10012L, 21600L, false), new FormulaToken("x8", (byte)0, -27273042329602L, 12860L, 21600L, false), new FormulaToken("x9", (byte)0, -27273042329602L, 13917L, 21600L, false), new FormulaToken("x11", (byte)0, -27273042329602L, 16577L, 21600L, false), new FormulaToken("y1", (byte)0, -27273042329603L, 3890L, 21600L, false), new FormulaToken("y2", (byte)0, -27273042329603L, 6080L, 21600L, false), new FormulaToken("y4", (byte)0, -27273042329603L, 7437L, 21600L, false), new FormulaToken("y6", (byte)0, -27273042329603L, 9705L, 21600L, false), new FormulaToken("y7", (byte)0, -27273042329603L, 12007L, 21600L, false), new FormulaToken("y10", (byte)0, -27273042329603L, 14277L, 21600L, false), new FormulaToken("y11", (byte)0, -27273042329603L, 14915L, 21600L, false), new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true) }, new ConnectionSite[] { new ConnectionSite(-27273042329613L, -27273042329609L, -27273042329626L), new ConnectionSite(-27273042329608L, -27273042329619L, -27273042329626L), new ConnectionSite(-27273042329612L, -27273042329622L, -27273042329627L), new ConnectionSite(-27273042329615L, -27273042329625L, -27273042329627L), new ConnectionSite(-27273042329610L, -27273042329611L, -27273042329628L), new ConnectionSite(-27273042329618L, -27273042329623L, 0L), new ConnectionSite(-27273042329616L, -27273042329620L, 0L) }, null, new GeometryPath[] { new GeometryPath(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] { 8472L, 0L, 12860L, 6080L, 11050L, 6797L, 16577L, 12007L, 14767L, 12877L, 21600L, 21600L, 10012L, 14915L, 12222L, 13987L, 5022L, 9705L, 7602L, 8382L, 0L, 3890L }, 21600L, 21600L, (byte)1, true, true) }, new ConnectionSite2(-27273042329614L, -27273042329621L), new ConnectionSite2(-27273042329617L, -27273042329624L));
    }
}
