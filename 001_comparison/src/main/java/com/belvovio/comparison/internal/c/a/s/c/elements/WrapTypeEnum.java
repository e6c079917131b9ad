/*
 * Maps the wrap values none and square to integer codes and back, with indexOf falling back to 0
 * for unknown strings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class WrapTypeEnum {
  private static final EnumValues wrapValues = new EnumValues(1, new String[] {
    "none",
    "square"
  });
  
  public static int indexOf(String str) {
    return wrapValues.contains(str) ? wrapValues.indexOf(str) : 0;
  }
  
  public static String nameOf(int value) {
    return wrapValues.nameOf(value);
  }
}
