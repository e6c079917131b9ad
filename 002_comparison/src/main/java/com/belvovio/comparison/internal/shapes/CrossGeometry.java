/*
 * Builds a fixed shape description as a FormulaValue from literals: one guide named adj with
 * default 25000, twelve formula tokens, four connection sites, one fill-margin entry, a single
 * path and two ConnectionSite2 values. Every call returns new objects and nothing is cached. The
 * tokens a, x1, x2, y2, 3cd4, cd2 and cd4 and the fill-margin entry carry the same operands as in
 * ConcaveCornerGeometry. The two files repeat those values literally rather than share them, so an
 * edit meant for both shapes must be made in each.
 */
package com.belvovio.comparison.internal.shapes;

class CrossGeometry {
     /**
      * The four tokens il, ir, it and ib all use byte code 3 and share the same first operand,
      * differing only in their other two operands.
      */
     public static FormulaValue createGeometry() {
          // The path uses one command 1, eleven commands 2 and a closing 0, with 24 values, two
          // per command, giving twelve pairs. The first value of each pair is one of four operands
          // and the second one of four others.
          return new FormulaValue(
                  new GeometryGuide[]{new GeometryGuide("adj", 25000L)},
                  new FormulaToken[]{
                          new FormulaToken("a", (byte)11, 0L, 27273042316901L, 50000L, false),
                          new FormulaToken("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
                          new FormulaToken("x2", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
                          new FormulaToken("y2", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
                          new FormulaToken("d", (byte)1, -27273042329602L, 0L, -27273042329603L, false),
                          new FormulaToken("il", (byte)3, -27273042329616L, -27273042329608L, -27273042329613L, false),
                          new FormulaToken("ir", (byte)3, -27273042329616L, -27273042329610L, -27273042329614L, false),
                          new FormulaToken("it", (byte)3, -27273042329616L, -27273042329613L, -27273042329609L, false),
                          new FormulaToken("ib", (byte)3, -27273042329616L, -27273042329615L, -27273042329611L, false),
                          new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                          new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                          new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                  },
                  new ConnectionSite[]{
                          new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329621L),
                          new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329622L),
                          new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329623L),
                          new ConnectionSite(-27273042329610L, -27273042329607L, 0L)
                  },
                  new FillMargins[]{
                          new FillMargins(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                  -27273042329613L, -27273042329609L)
                  },
                  new GeometryPath[]{
                          new GeometryPath(
                                  new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, (byte)0},
                                  new long[]{
                                          -27273042329608L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329609L,
                                          -27273042329614L,
                                          -27273042329609L,
                                          -27273042329614L,
                                          -27273042329613L,
                                          -27273042329610L,
                                          -27273042329613L,
                                          -27273042329610L,
                                          -27273042329615L,
                                          -27273042329614L,
                                          -27273042329615L,
                                          -27273042329614L,
                                          -27273042329611L,
                                          -27273042329613L,
                                          -27273042329611L,
                                          -27273042329613L,
                                          -27273042329615L,
                                          -27273042329608L,
                                          -27273042329615L
                                  }, 0L, 0L, (byte)1, true, true)
                  },
                  new ConnectionSite2(-27273042329617L, -27273042329619L),
                  new ConnectionSite2(-27273042329618L, -27273042329620L)
          );
     }
}
