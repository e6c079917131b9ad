/*
 * Converts the visibility tokens visible, hidden and veryHidden to integer codes and back; indexOf
 * returns 0 for any string not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VisibilityEnum {
  private static final EnumValues visibilityValues = new EnumValues(1, new String[] {
    "visible",
    "hidden",
    "veryHidden"
  });
  
  public static int indexOf(String str) {
    return visibilityValues.contains(str) ? visibilityValues.indexOf(str) : 0;
  }
  
  public static String nameOf(int value) {
    return visibilityValues.nameOf(value);
  }
}
