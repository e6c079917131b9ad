/*
 * Builds a fixed shape description as a FormulaValue from literals: one guide named adj with
 * default 16667, ten named formula tokens, four connection sites, one fill-margin entry, a single
 * path and two ConnectionSite2 values. Each call creates new objects and keeps no state. The token
 * named a takes 0 and 50000 as its last two operands. The fill-margin entry carries the same pair
 * right after the positive operand it shares with that token, so those values have to be changed
 * together to stay in step.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds no state; the static factory is its only member.
 */
class ConcaveCornerGeometry {
     /**
      * Guides, tokens, connection sites, fill margins and paths are passed in that order, followed
      * by the two ConnectionSite2 values; unlike ArcSegmentsGeometry, both the guide slot and the
      * fill-margin slot are filled here.
      */
     public static FormulaValue createGeometry() {
          // The path has nine command bytes ending in 0 and 24 values, which match two values for
          // command 1 and each 2 and four for each 3: 2 + 4 × 4 + 3 × 2 = 24. Each four-value
          // group ends in the same -5400000, and the fourth group carries 0L where the other three
          // carry a negative operand.
          return new FormulaValue(
                  new GeometryGuide[]{
                          new GeometryGuide("adj", 16667L)
                  },
                  new FormulaToken[]{
                          new FormulaToken("a", (byte)11, 0L, 27273042316901L, 50000L, false),
                          new FormulaToken("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
                          new FormulaToken("x2", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
                          new FormulaToken("y2", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
                          new FormulaToken("il", (byte)0, -27273042329613L, 70711L, 100000L, false),
                          new FormulaToken("ir", (byte)1, -27273042329610L, 0L, -27273042329616L, false),
                          new FormulaToken("ib", (byte)1, -27273042329611L, 0L, -27273042329616L, false),
                          new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                          new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                          new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                  },
                  new ConnectionSite[]{
                          new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329619L),
                          new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329620L),
                          new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329621L),
                          new ConnectionSite(-27273042329610L, -27273042329607L, 0L)
                  },
                  new FillMargins[]{
                          new FillMargins(
                                  false,
                                  27273042316901L,
                                  0L,
                                  50000L,
                                  Long.MAX_VALUE,
                                  Long.MAX_VALUE,
                                  Long.MAX_VALUE,
                                  -27273042329613L,
                                  -27273042329609L
                          )
                  },
                  new GeometryPath[]{
                          new GeometryPath(
                                  new byte[]{
                                          1,
                                          3,
                                          2,
                                          3,
                                          2,
                                          3,
                                          2,
                                          3,
                                          (byte)0
                                  },
                                  new long[]{
                                          -27273042329608L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329621L,
                                          -5400000L,
                                          -27273042329614L,
                                          -27273042329609L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329620L,
                                          -5400000L,
                                          -27273042329610L,
                                          -27273042329615L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329619L,
                                          -5400000L,
                                          -27273042329613L,
                                          -27273042329611L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          0L,
                                          -5400000L
                                  },
                                  0L,
                                  0L,
                                  (byte)1,
                                  true,
                                  true
                          )
                  },
                  new ConnectionSite2(-27273042329616L, -27273042329616L),
                  new ConnectionSite2(-27273042329617L, -27273042329618L)
          );
     }
}
