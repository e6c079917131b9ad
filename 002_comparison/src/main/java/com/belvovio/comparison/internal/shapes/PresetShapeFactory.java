/*
 * Builds one constant preset geometry as a FormulaValue from fixed tables: six adjust guides named
 * adj1 to adj6, nine named formula tokens, four connection sites, three FillMargins entries, three
 * GeometryPath objects and two ConnectionSite2 values. Nothing comes from input, so each call
 * returns a new FormulaValue with identical contents.
 */
package com.belvovio.comparison.internal.shapes;

class PresetShapeFactory {
  /**
   * Several long constants recur across the tables. For example, one value appears in a connection
   * site, in the first path and in the first ConnectionSite2, so changing a single occurrence
   * makes it differ from the others.
   */
  public static FormulaValue createPresetGeometry() {
    // In each GeometryPath the long array holds two entries for every nonzero command byte. Four
    // nonzero commands plus a trailing 0 take eight longs, two commands take four, and three take
    // six, so command and coordinate arrays must be edited together.
    return new FormulaValue(
      new GeometryGuide[]{
        new GeometryGuide("adj1", 18750L),
        new GeometryGuide("adj2", -8333L),
        new GeometryGuide("adj3", 18750L),
        new GeometryGuide("adj4", -16667L),
        new GeometryGuide("adj5", 112500L),
        new GeometryGuide("adj6", -46667L)
      },
      new FormulaToken[]{
        new FormulaToken("y1", (byte) 0, -27273042329603L, 27273042316901L, 100000L, false),
        new FormulaToken("x1", (byte) 0, -27273042329602L, 27273042316902L, 100000L, false),
        new FormulaToken("y2", (byte) 0, -27273042329603L, 27273042316903L, 100000L, false),
        new FormulaToken("x2", (byte) 0, -27273042329602L, 27273042316904L, 100000L, false),
        new FormulaToken("y3", (byte) 0, -27273042329603L, 27273042316905L, 100000L, false),
        new FormulaToken("x3", (byte) 0, -27273042329602L, 27273042316906L, 100000L, false),
        new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
        new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
        new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
      },
      new ConnectionSite[]{
        new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
        new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329618L),
        new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329619L),
        new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329620L)
      },
      new FillMargins[]{
        new FillMargins(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
        new FillMargins(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L),
        new FillMargins(false, 27273042316906L, -2147483647L, 2147483647L, 27273042316905L, -2147483647L, 2147483647L, -27273042329617L, -27273042329616L)
      },
      new GeometryPath[]{
        new GeometryPath(new byte[]{1, 2, 2, 2, 0}, new long[]{
          -27273042329608L,
          -27273042329609L,
          -27273042329610L,
          -27273042329609L,
          -27273042329610L,
          -27273042329611L,
          -27273042329608L,
          -27273042329611L
        }, 0L, 0L, (byte) 1, false, false),
        new GeometryPath(new byte[]{1, 2}, new long[]{-27273042329613L, -27273042329609L, -27273042329613L, -27273042329611L}, 0L, 0L, (byte) 0, true, false),
        new GeometryPath(new byte[]{1, 2, 2}, new long[]{
          -27273042329613L,
          -27273042329612L,
          -27273042329615L,
          -27273042329614L,
          -27273042329617L,
          -27273042329616L
        }, 0L, 0L, (byte) 0, true, false)
      },
      new ConnectionSite2(-27273042329608L, -27273042329609L),
      new ConnectionSite2(-27273042329610L, -27273042329611L)
    );
  }
}
