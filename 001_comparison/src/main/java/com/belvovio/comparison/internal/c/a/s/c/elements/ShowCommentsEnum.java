/*
 * Translates the comment display values all, none and noIndicator to integer codes and back.
 * Through its contains check, indexOf maps any unrecognized string to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShowCommentsEnum {
  private static final EnumValues showCommentsValues = new EnumValues(1, new String[] {
    "all",
    "none",
    "noIndicator"
  });
  
  public static int indexOf(String str) {
    return showCommentsValues.contains(str) ? showCommentsValues.indexOf(str) : 0;
  }
  
  public static String nameOf(int value) {
    return showCommentsValues.nameOf(value);
  }
}
