/*
 * Builds one fixed shape description as a FormulaValue made wholly of literals: an empty guide
 * array, seven named formula tokens, twelve connection sites, a null fill-margin slot, four
 * GeometryPath objects and two trailing ConnectionSite2 values. Nothing is read from outside and
 * nothing is kept between calls, so each call builds new objects and results from separate calls
 * share no arrays. The same few large negative operand values recur across the tokens, the
 * connection sites, the path values and the final pair. Changing one of them in a single place
 * leaves the other parts no longer sharing that value.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holds no state; the static factory below is its only member, and the package-private class keeps
 * it reachable from this package alone.
 */
class ArcSegmentsGeometry {
     /**
      * The arguments are, in order, an empty GeometryGuide array, the token array, the connection
      * sites, a null where the fill margins go, the paths and the two ConnectionSite2 values, so
      * dropping or reordering an entry shifts what the constructor receives. Of the seven tokens,
      * only the last three, cd2, 3cd4 and cd4, have a true final flag. They share their first
      * operand and differ only in the literal pairs 1 and 2, 3 and 4, and 1 and 4.
      */
     public static FormulaValue createGeometry() {
          // The twelve sites form three runs of four: the first four share their first and third
          // operands, the middle four pair two first operands with two second operands, and the
          // last four share their first operand and carry 0L last. Each of the four paths has a
          // command byte array ending in 0 and eight values; the first and third use 1, 2, 3 and
          // the second and fourth use 1, 3, 2, and all four end with 0L, 0L, (byte)1, true, true.
          // The eight values match two each for commands 1 and 2 and four for command 3.
          return new FormulaValue(
                  new GeometryGuide[0],
                  new FormulaToken[]{
                          new FormulaToken("md", (byte)10, -27273042329602L, -27273042329603L, 0L, false),
                          new FormulaToken("dx", (byte)0, 1L, -27273042329612L, 20L, false),
                          new FormulaToken("y1", (byte)1, 0L, -27273042329611L, -27273042329613L, false),
                          new FormulaToken("x1", (byte)1, 0L, -27273042329610L, -27273042329613L, false),
                          new FormulaToken("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                          new FormulaToken("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                          new FormulaToken("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                  },
                  new ConnectionSite[]{
                          new ConnectionSite(-27273042329608L, -27273042329609L, -27273042329616L),
                          new ConnectionSite(-27273042329608L, -27273042329613L, -27273042329616L),
                          new ConnectionSite(-27273042329608L, -27273042329614L, -27273042329616L),
                          new ConnectionSite(-27273042329608L, -27273042329611L, -27273042329616L),
                          new ConnectionSite(-27273042329613L, -27273042329609L, -27273042329617L),
                          new ConnectionSite(-27273042329615L, -27273042329609L, -27273042329617L),
                          new ConnectionSite(-27273042329613L, -27273042329611L, -27273042329618L),
                          new ConnectionSite(-27273042329615L, -27273042329611L, -27273042329618L),
                          new ConnectionSite(-27273042329610L, -27273042329609L, 0L),
                          new ConnectionSite(-27273042329610L, -27273042329613L, 0L),
                          new ConnectionSite(-27273042329610L, -27273042329614L, 0L),
                          new ConnectionSite(-27273042329610L, -27273042329611L, 0L)
                  },
                  null,
                  new GeometryPath[]{
                          new GeometryPath(
                                  new byte[]{
                                          1,
                                          2,
                                          3,
                                          (byte)0
                                  },
                                  new long[]{
                                          -27273042329608L,
                                          -27273042329609L,
                                          -27273042329613L,
                                          -27273042329609L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          0L,
                                          -27273042329618L
                                  },
                                  0L,
                                  0L,
                                  (byte)1,
                                  true,
                                  true
                          ),
                          new GeometryPath(
                                  new byte[]{
                                          1,
                                          3,
                                          2,
                                          (byte)0
                                  },
                                  new long[]{
                                          -27273042329608L,
                                          -27273042329614L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329617L,
                                          -27273042329618L,
                                          -27273042329608L,
                                          -27273042329611L
                                  },
                                  0L,
                                  0L,
                                  (byte)1,
                                  true,
                                  true
                          ),
                          new GeometryPath(
                                  new byte[]{
                                          1,
                                          2,
                                          3,
                                          (byte)0
                                  },
                                  new long[]{
                                          -27273042329610L,
                                          -27273042329609L,
                                          -27273042329610L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329618L,
                                          -27273042329618L
                                  },
                                  0L,
                                  0L,
                                  (byte)1,
                                  true,
                                  true
                          ),
                          new GeometryPath(
                                  new byte[]{
                                          1,
                                          3,
                                          2,
                                          (byte)0
                                  },
                                  new long[]{
                                          -27273042329615L,
                                          -27273042329611L,
                                          -27273042329613L,
                                          -27273042329613L,
                                          -27273042329616L,
                                          -27273042329618L,
                                          -27273042329610L,
                                          -27273042329611L
                                  },
                                  0L,
                                  0L,
                                  (byte)1,
                                  true,
                                  true
                          )
                  },
                  new ConnectionSite2(-27273042329613L, -27273042329613L),
                  new ConnectionSite2(-27273042329615L, -27273042329614L)
          );
     }
}
