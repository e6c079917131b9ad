/*
 * Supplies one fixed preset geometry as a FormulaValue built entirely from constants: four adjust
 * guides with default values, seven formula tokens, four connection sites, two fill-margin
 * entries, two paths and two ConnectionSite2 values.
 */
package com.belvovio.comparison.internal.shapes;

class CalloutGeometry1 {
    /**
     * Builds new arrays and objects on every call and caches nothing, so each caller gets its own
     * object graph.
     */
    public static FormulaValue createGeometry() {
        // The tokens cd4, cd2 and 3cd4 pass the pairs 1 and 4, 1 and 2, and 3 and 4 with a true
        // last flag, while y1, x1, y2 and x2 pass 100000 and false; the two ConnectionSite2 values
        // reuse the first and third value pairs of the first path, whose five bytes go with eight
        // long values.
        return new FormulaValue(new GeometryGuide[] { new GeometryGuide("adj1", 18750L), new GeometryGuide("adj2", -8333L), new GeometryGuide("adj3", 112500L), new GeometryGuide("adj4", -38333L) }, new FormulaToken[] { new FormulaToken("y1", (byte)0, -27273042329603L, 27273042316901L, 100000L, false), new FormulaToken("x1", (byte)0, -27273042329602L, 27273042316902L, 100000L, false), new FormulaToken("y2", (byte)0, -27273042329603L, 27273042316903L, 100000L, false), new FormulaToken("x2", (byte)0, -27273042329602L, 27273042316904L, 100000L, false), new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) }, new ConnectionSite[] { new ConnectionSite(-27273042329610L, -27273042329607L, 0L), new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329616L), new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329617L), new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329618L) }, new FillMargins[] { new FillMargins(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L), new FillMargins(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L) }, new GeometryPath[] { new GeometryPath(new byte[] { 1, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte)1, false, false), new GeometryPath(new byte[] { 1, 2 }, new long[] { -27273042329613L, -27273042329612L, -27273042329615L, -27273042329614L }, 0L, 0L, (byte)0, true, false) }, new ConnectionSite2(-27273042329608L, -27273042329609L), new ConnectionSite2(-27273042329610L, -27273042329611L));
    }
}
