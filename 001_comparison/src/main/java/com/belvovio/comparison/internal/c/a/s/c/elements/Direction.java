/*
 * Converts between the names both, minus and plus and int codes held by an EnumValues table; parse
 * turns any name not in the table into 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Direction {
  private static final EnumValues values = new EnumValues(1, new String[]{
    "both",
    "minus",
    "plus"});

  public static int parse(String value) {
    return values.contains(value) ? values.indexOf(value) : 0;
  }

  public static String format(int value) {
    return values.nameOf(value);
  }
}
