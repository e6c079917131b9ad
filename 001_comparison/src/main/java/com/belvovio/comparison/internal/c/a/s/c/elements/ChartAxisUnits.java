/*
 * Converts chart axis unit names to integer codes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartAxisUnits {
  private static final EnumValues VALUES = new EnumValues(1, new String[] { "value", "unit", "gap" });
  
  public static int parseAxisUnit(String name) {
    // A name missing from the table maps to 0 instead of to whatever indexOf would return.
    return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
  }
  
  public static String formatAxisUnit(int value) {
    return VALUES.nameOf(value);
  }
}
