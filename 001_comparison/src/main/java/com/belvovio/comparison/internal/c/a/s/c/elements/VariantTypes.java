/*
 * Translates variant type names such as "i4", "lpwstr" or "bool" into integer codes and back
 * through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VariantTypes {
  private static final EnumValues VALUES = new EnumValues(1, new String[] { "variant", "i1", "i2", "i4", "i8", "ui1", "ui2", "ui4", "ui8", "r4", "r8", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "clsid", "cf" });
  
  public static int parseVariantType(String name) {
    // A name not in the table yields 0 rather than a lookup result, so every unknown type gets
    // that same code.
    return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
  }
  
  public static String formatVariantType(int value) {
    return VALUES.nameOf(value);
  }
}
