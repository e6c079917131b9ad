/*
 * Builds one preset shape definition as a FormulaValue from literal tables: one geometry guide,
 * eighteen named formula tokens, ten connection sites, one path and two ConnectionSite2 values.
 * Each call creates new arrays and a new FormulaValue, so no instance is shared between callers.
 */
package com.belvovio.comparison.internal.shapes;

class PresetGeometryFactory2 {
    public static FormulaValue createPresetShapes() {
        GeometryGuide[] guides = new GeometryGuide[]{new GeometryGuide("vf", 105146L)};
        // Every formula token is a literal passed straight to its constructor; the names and their
        // order in the array are kept exactly as given.
        FormulaToken[] formulas = new FormulaToken[]{new FormulaToken("shd2", (byte)0, -27273042329625L, 27273042316901L, 100000L, false), new FormulaToken("dx1", (byte)7, -27273042329626L, 2160000L, 0L, false), new FormulaToken("dx2", (byte)7, -27273042329626L, 4320000L, 0L, false), new FormulaToken("x1", (byte)1, -27273042329606L, 0L, -27273042329613L, false), new FormulaToken("x2", (byte)1, -27273042329606L, 0L, -27273042329614L, false), new FormulaToken("x3", (byte)1, -27273042329606L, -27273042329614L, 0L, false), new FormulaToken("x4", (byte)1, -27273042329606L, -27273042329613L, 0L, false), new FormulaToken("dy1", (byte)13, -27273042329612L, 4320000L, 0L, false), new FormulaToken("dy2", (byte)13, -27273042329612L, 2160000L, 0L, false), new FormulaToken("y1", (byte)1, -27273042329607L, 0L, -27273042329619L, false), new FormulaToken("y2", (byte)1, -27273042329607L, 0L, -27273042329620L, false), new FormulaToken("y3", (byte)1, -27273042329607L, -27273042329620L, 0L, false), new FormulaToken("y4", (byte)1, -27273042329607L, -27273042329619L, 0L, false), new FormulaToken("hd2", (byte)0, -27273042329603L, 1L, 2L, true), new FormulaToken("wd2", (byte)0, -27273042329602L, 1L, 2L, true), new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)};
        ConnectionSite[] connectionSites = new ConnectionSite[]{new ConnectionSite(-27273042329618L, -27273042329622L, 0L), new ConnectionSite(-27273042329610L, -27273042329607L, 0L), new ConnectionSite(-27273042329618L, -27273042329623L, 0L), new ConnectionSite(-27273042329617L, -27273042329624L, -27273042329627L), new ConnectionSite(-27273042329616L, -27273042329624L, -27273042329627L), new ConnectionSite(-27273042329615L, -27273042329623L, -27273042329628L), new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329628L), new ConnectionSite(-27273042329615L, -27273042329622L, -27273042329628L), new ConnectionSite(-27273042329616L, -27273042329621L, -27273042329629L), new ConnectionSite(-27273042329617L, -27273042329621L, -27273042329629L)};
        // The eleven command bytes and twenty coordinate values together feed the single
        // GeometryPath below.
        byte[] commands = new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0};
        // Several coordinate values also appear in the connection sites and in the two
        // ConnectionSite2 values, so changing a literal in one table leaves the other tables with
        // the old value.
        long[] coordinates = new long[]{-27273042329608L, -27273042329607L, -27273042329615L, -27273042329622L, -27273042329616L, -27273042329621L, -27273042329617L, -27273042329621L, -27273042329618L, -27273042329622L, -27273042329610L, -27273042329607L, -27273042329618L, -27273042329623L, -27273042329617L, -27273042329624L, -27273042329616L, -27273042329624L, -27273042329615L, -27273042329623L};
        GeometryPath[] paths = new GeometryPath[]{new GeometryPath(commands, coordinates, 0L, 0L, (byte)1, true, true)};
        // The fourth FormulaValue argument is passed as null, while the path array and the two
        // ConnectionSite2 values complete the definition.
        return new FormulaValue(guides, formulas, connectionSites, null, paths, new ConnectionSite2(-27273042329615L, -27273042329622L), new ConnectionSite2(-27273042329618L, -27273042329623L));
    }
}
