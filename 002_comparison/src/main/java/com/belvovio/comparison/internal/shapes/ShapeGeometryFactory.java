/*
 * Builds one preset shape geometry from constant tables. It has three named adjustment values
 * defaulting to 25000, a list of named guide formulas, six connection sites, three adjust handles,
 * one path and two text box points. Nothing is computed here: each call returns a new PathGeometry
 * from the same literal values.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeGeometryFactory {
    public static PathGeometry buildGeometry() {
        // The tables refer to one another through shared long constants. Handles 1 to 3 reuse the
        // positive constants of guides a1 to a3, and the path, sites, handles and text box points
        // share negative constants, several of which also occur in the guides. For example, the
        // first handle's final pair equals the path's first point and the first text box point.
        // Handles 1 and 3 fill their first three slots with Long.MAX_VALUE, handle 2 its slots
        // four to six. The path has ten command codes and nine coordinate pairs, and only the last
        // three guides pass true as their final flag.
        return new PathGeometry(
                new AdjustmentProperty[] {
                        new AdjustmentProperty("adj1", 25000L, 7),
                        new AdjustmentProperty("adj2", 25000L, 9),
                        new AdjustmentProperty("adj3", 25000L, 8)
                },
                new GuideFormula[] {
                        new GuideFormula("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new GuideFormula("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        new GuideFormula("a3", (byte) 11, 0L, 27273042316903L, 50000L, false),
                        new GuideFormula("y1", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                        new GuideFormula("dx1", (byte) 0, -27273042329604L, -27273042329613L, 50000L, false),
                        new GuideFormula("x1", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        new GuideFormula("dx3", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new GuideFormula("x3", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
                        new GuideFormula("dx2", (byte) 0, -27273042329604L, -27273042329612L, 200000L, false),
                        new GuideFormula("x2", (byte) 1, -27273042329619L, 0L, -27273042329620L, false),
                        new GuideFormula("x4", (byte) 1, -27273042329619L, -27273042329620L, 0L, false),
                        new GuideFormula("dy2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new GuideFormula("y2", (byte) 1, -27273042329611L, 0L, -27273042329623L, false),
                        new GuideFormula("x0", (byte) 0, -27273042329622L, 1L, 2L, false),
                        new GuideFormula("y3", (byte) 2, -27273042329624L, -27273042329611L, 2L, false),
                        new GuideFormula("y15", (byte) 2, -27273042329615L, -27273042329611L, 2L, false),
                        new GuideFormula("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new GuideFormula("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new GuideFormula("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new ConnectionSite[] {
                    new ConnectionSite(-27273042329619L, -27273042329609L, -27273042329628L),
                    new ConnectionSite(-27273042329617L, -27273042329615L, -27273042329629L),
                    new ConnectionSite(-27273042329608L, -27273042329626L, -27273042329629L),
                    new ConnectionSite(-27273042329625L, -27273042329611L, -27273042329630L),
                    new ConnectionSite(-27273042329622L, -27273042329627L, 0L),
                    new ConnectionSite(-27273042329610L, -27273042329615L, 0L)
                },
                new AdjustHandle[] {
                        new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329608L, -27273042329624L),
                        new AdjustHandle(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329617L, -27273042329609L),
                        new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L,0L, 50000L, -27273042329621L, -27273042329615L)
                },
                new PathData[] {
                        new PathData(
                            new byte[] {1, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                            new long[] {
                                -27273042329608L, -27273042329624L,
                                -27273042329621L, -27273042329624L,
                                -27273042329621L, -27273042329615L,
                                -27273042329617L, -27273042329615L,
                                -27273042329619L, -27273042329609L,
                                -27273042329610L, -27273042329615L,
                                -27273042329622L, -27273042329615L,
                                -27273042329622L, -27273042329611L,
                                -27273042329608L, -27273042329611L
                            },
                            0,
                            0,
                            (byte) 1,
                            true,
                            true)
                },
                new TextBoxPoint(-27273042329608L, -27273042329624L),
                new TextBoxPoint(-27273042329622L, -27273042329611L));
    }
}
