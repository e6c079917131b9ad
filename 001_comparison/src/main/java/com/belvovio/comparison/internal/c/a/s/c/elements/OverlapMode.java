/*
 * Converts overlap mode names to int codes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OverlapMode {
  private static final EnumValues OVERLAP_VALUES = new EnumValues(1, new String[]{
  "none",
  "bestFitOnly",
  "showAll"
  });
  
  
  public static int parse(final String value) {
      // Names not in the table give 0 instead of an error.
      return OverlapMode.OVERLAP_VALUES.contains(value) ? OverlapMode.OVERLAP_VALUES.indexOf(value): 0;
  }
  
  public static String format(final int pattern) {
      return OverlapMode.OVERLAP_VALUES.nameOf(pattern);
  }
}
