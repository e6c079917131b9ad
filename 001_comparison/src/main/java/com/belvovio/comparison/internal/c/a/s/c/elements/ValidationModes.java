/*
 * Maps validation-mode strings to int codes and back through one EnumValues table, with parse
 * returning 0 for any string the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ValidationModes {
  private final static EnumValues VALUES = new EnumValues(1, new String[] { "hash", "invalid", });
  
  public static int parse(String sValue) {
    return VALUES.contains(sValue) ? VALUES.parse(sValue) : 0;
  }
  
  public static String format(int nValue) {
    return VALUES.format(nValue);
  }
}
