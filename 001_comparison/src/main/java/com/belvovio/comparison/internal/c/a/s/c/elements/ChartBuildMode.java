/*
 * Maps chart build mode names such as "series" or "categoryEl" to integer codes and back through a
 * shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ChartBuildMode {
  private static final EnumValues VALUES = new EnumValues(1, new String[] { "allAtOnce", "series", "category", "seriesEl", "categoryEl" });
  
  public static int parseBuildMode(String name) {
    // An unknown name falls back to 0 through the contains check.
    return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
  }
  
  public static String formatBuildMode(int value) {
    return VALUES.nameOf(value);
  }
}
